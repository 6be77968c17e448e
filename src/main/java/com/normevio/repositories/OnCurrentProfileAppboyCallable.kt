/*
 * Switches the Appboy SDK to the user id of userProfile. It then copies email, department, first
 * name and last name from profile onto the current Appboy user. It returns that user, or null when
 * there is no current user.
 */
package com.normevio.repositories

import com.appboy.Appboy
import com.appboy.AppboyUser
import com.normevio.domain.model.user.Profile
import java.util.concurrent.Callable

class OnCurrentProfileAppboyCallable(
    private val profile: Profile,
    private val repository: UserRepositoryImpl,
    servicesWithIds: ArrayList<*>,
    private val userProfile: Profile) : Callable<AppboyUser?> {
    override fun call(): AppboyUser? {
        // changeUser runs before currentUser is read, so the attributes below land on the newly
        // selected user.
        Appboy.getInstance(repository.context).changeUser(userProfile.user.id)
        return Appboy.getInstance(repository.context).currentUser?.apply {
            // Email, department and last name are set only when they are non-null, while the first
            // name is set every time.
            profile.privateData?.email?.let {
                setEmail(it)
            }
            profile.workingZone?.department?.let {
                setCustomUserAttribute("department", it)
            }
            setFirstName(profile.user.firstName)
            profile.user.lastName?.let {
                setLastName(it)
            }
        }
    }
}
