/*
 * Callbacks for clicks on the super stooter, pro tag and more-info badges.
 */
package com.normevio.views.atoms.avatarDetail

interface AvatarBadgesClickListener {

    fun onSuperStooterClick()
    fun onProTagClick()
    fun onMoreInfoClick()
}
