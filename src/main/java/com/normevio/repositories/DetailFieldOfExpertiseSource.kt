package com.normevio.repositories

/**
 * Enclosing scope of the detail field-of-expertise lookup (DetailFieldOfExpertiseConsumer): gives
 * it the repository whose local source caches the fetched list.
 */
class DetailFieldOfExpertiseSource(val repository: UserRepositoryImpl)
