/*
 * Maps a domain ProfileEdition to the screen model, leaving mediaId null.
 */
package com.normevio.ui.profile.edit

import com.normevio.domain.model.user.ProfileEdition

fun ProfileEdition.toProfileEditUi() = ProfileEditUi(firstName, lastName, bio, null, pictureUrl, isProfessional)
