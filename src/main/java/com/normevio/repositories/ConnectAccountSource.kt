package com.normevio.repositories

/**
 * Enclosing scope of the connect-account steps (AuthParamsBiFunction, ConnectAccountAuthFunction,
 * ConnectAccountProfileConsumer): gives them the repository whose sources they use.
 */
class ConnectAccountSource(val repository: UserRepositoryImpl)
