/*
 * Builds ActivityAccoutBinding from R.layout.activity_accout and checks the required views one by
 * one before binding. The first missing id stops the check, and its resource name goes into a
 * NullPointerException; if every view is present, the result of ActivityAccoutBinding.bind is
 * returned. AccountActivity passes this object as the factory for its binding.
 */
package com.dramerex.android.feature.account

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityAccoutBinding

internal object BindingInflater:Function1<LayoutInflater,ActivityAccoutBinding>{
    override fun invoke(p1: LayoutInflater): ActivityAccoutBinding {
        // Inflated with no parent and not attached, so the caller decides where the root goes.
        val rootView = p1.inflate(R.layout.activity_accout, null, false)
        // The first branch whose lookup returns null supplies the id to report, so the order only
        // decides which missing view is named. For example, if account exists but accountId does
        // not, id becomes R.id.accountId.
        val id=when{
            rootView.findViewById<TextView>(R.id.account) == null->{
                R.id.account
            }
            rootView.findViewById<TextView>(R.id.accountId) == null->{
                R.id.accountId
            }
            rootView.findViewById<ImageView>(R.id.accountMenu) == null->{
                R.id.accountMenu
            }
            rootView.findViewById<TextView>(R.id.accountRegisterTime) == null->{
                R.id.accountRegisterTime
            }
            rootView.findViewById<Toolbar>(R.id.accountToolbar) == null->{
                R.id.accountToolbar
            }
            rootView.findViewById<TextView>(R.id.email) == null->{
                R.id.email
            }
            rootView.findViewById<TextView>(R.id.emailBind) == null->{
                R.id.emailBind
            }
            rootView.findViewById<LinearLayout>(R.id.emailLayout) == null->{
                R.id.emailLayout
            }
            rootView.findViewById<TextView>(R.id.emailTitle) == null->{
                R.id.emailTitle
            }
            rootView.findViewById<TextView>(R.id.password) == null->{
                R.id.password
            }
            rootView.findViewById<TextView>(R.id.passwordChange) == null->{
                R.id.passwordChange
            }
            rootView.findViewById<LinearLayout>(R.id.passwordLayout) == null->{
                R.id.passwordLayout
            }
            rootView.findViewById<TextView>(R.id.passwordTitle) == null->{
                R.id.passwordTitle
            }
            rootView.findViewById<View>(R.id.passwordView) == null->{
                R.id.passwordView
            }
            rootView.findViewById<TextView>(R.id.phone) == null->{
                R.id.phone
            }
            rootView.findViewById<TextView>(R.id.phoneBind) == null->{
                R.id.phoneBind
            }
            rootView.findViewById<LinearLayout>(R.id.phoneLayout) == null->{
                R.id.phoneLayout
            }
            rootView.findViewById<TextView>(R.id.phoneTitle) == null->{
                R.id.phoneTitle
            }
            else->{
                // Returns from invoke directly, so the code after the when only runs when a view
                // is missing.
                return ActivityAccoutBinding.bind(rootView)
            }
        }
        // getResourceName yields the full "package:type/entry" name of the missing id for the
        // message.
        val name = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
