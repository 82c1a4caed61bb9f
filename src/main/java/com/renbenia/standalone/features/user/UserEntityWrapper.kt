package com.renbenia.standalone.features.user

/**
 * User Entity Wrapper.
 *
 * @property data User data.
 **/
data class UserEntityWrapper(val data: UserEntity = UserEntity())
