/*
 * An empty class: it declares no fields, so a parsed instance carries no data.
 */
package com.dramerex.android.entity.response

class CreatorLiveBannerBean
