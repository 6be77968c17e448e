package com.normevio.dependencies.modules

import com.normevio.repositories.CategoryRepository
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository

import dagger.Module

/**
 * Keeps one instance of each repository, all created outside and passed in. Every parameter has a
 * distinct type, so swapping two arguments does not compile.
 */
@Module
class RepositoryModule (val categoryRepository: CategoryRepository,
                        val userRepository: UserRepository,
                        val configRepository: ConfigRepository,
                        val stootRepository: StootRepository,
                        val mediaRepository: MediaRepository,
                        val paymentRepository: PaymentRepository,
                        val otherRepository: OtherRepository,
                        val conversationRepository: ConversationRepository)
