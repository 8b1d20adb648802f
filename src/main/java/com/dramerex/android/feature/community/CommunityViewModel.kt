/*
 * Holds lazily created LiveData holders for the community screen: three untyped ones, one of them
 * private, plus an integer count.
 */
package com.dramerex.android.feature.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CommunityViewModel : ViewModel() {

    private val subscriptionLiveData by lazy { MutableLiveData<Any>() }
    val eventListLiveData by lazy { MutableLiveData<Any>() }
    val otherListLiveData by lazy { MutableLiveData<Any>() }

    val countLiveData by lazy { MutableLiveData<Int>() }
}
