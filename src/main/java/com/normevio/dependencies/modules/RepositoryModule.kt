/*
 * Dagger module that carries one instance of each of eight repositories, all handed in when the
 * module is built. @JvmField makes each one a public Java field with no getter, so Java code can
 * read it directly. The class declares no methods; it only holds what it is given, and the
 * module's creator decides which instances are shared.
 */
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

@Module
class RepositoryModule (@JvmField val categoryRepository: CategoryRepository,
                        @JvmField val userRepository: UserRepository,
                        @JvmField val configRepository: ConfigRepository,
                        @JvmField val stootRepository: StootRepository,
                        @JvmField val mediaRepository: MediaRepository,
                        @JvmField val paymentRepository: PaymentRepository,
                        @JvmField val otherRepository: OtherRepository,
                        @JvmField val conversationRepository: ConversationRepository)
