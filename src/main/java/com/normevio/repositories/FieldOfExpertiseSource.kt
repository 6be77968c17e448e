package com.normevio.repositories

/**
 * Enclosing scope of the fields-of-expertise lookup (FieldsOfExpertiseConsumer): gives it the
 * repository whose local source caches the fetched list.
 */
class FieldOfExpertiseSource(val repository: UserRepositoryImpl)
