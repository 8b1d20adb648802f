/*
 * Injected into UserSkillsFragment as a lifecycle observer; it declares no members beyond
 * AbsPresenter.
 */
package com.dramerex.android.feature.profile.service

import com.dramerex.android.app.AbsPresenter

class UserSkillsPresenter : AbsPresenter()
