/*
 * Holds two non-null search result lists, one of Game entries, one of User entries.
 */
package com.dramerex.android.entity.response

class SearchGameAndUser(   var productTypeOutputs : List<Game>,var searchUserOutputs: List<User>)
