/*
 * Builds the FragmentGameSettingStep2Binding for a root view and fails fast when the view tree
 * does not match what the binding expects. GameSettingStep2Fragment passes the object to
 * fragmentViewBinding, where it serves as a plain (View) -> binding function. invoke looks up
 * every required id in a fixed order and throws a NullPointerException naming the first one that
 * is absent. It then requires the root itself to be a LinearLayout, and only after all of that
 * hands the root to the generated bind method.
 */
package com.dramerex.android.feature.become.gsetting

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentGameSettingStep2Binding
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Holds no state, so the single instance can be shared wherever this binding is needed.
 * Implementing the function type lets it be passed where a lambda is expected.
 */
object FragmentBindingFactory : (View) -> FragmentGameSettingStep2Binding {
  /**
   * p1 must be the root inflated from the step-two layout; every lookup below searches p1 and its
   * descendants.
   */
  override fun invoke(p1: View): FragmentGameSettingStep2Binding {
    val id = R.id.btnSubmit
    // Each lookup follows the same pattern: findViewById returns null when no view in the tree has
    // the id, and the let block then resolves the id to its full resource name. A missing button
    // therefore fails with "Missing required view with ID: " followed by a name of the form
    // package:id/btnSubmit.
    val btnSubmit: Button = p1.findViewById(id) ?: let {
      val missingId = p1.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id1 = R.id.coverFailed
    // The declared type is the target of findViewById's generic result. A view that has the id but
    // is of another class fails here with a ClassCastException instead of the
    // NullPointerException.
    val coverFailed: TextView = p1.findViewById(id1) ?: let {
      val missingId = p1.resources.getResourceName(id1)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id2 = R.id.coverLoading
    val coverLoading: ProgressBar = p1.findViewById(id2) ?: let {
      val missingId = p1.resources.getResourceName(id2)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id3 = R.id.coverMaskView
    // Declared as plain View, so any view class with this id passes; only its presence is checked.
    val coverMaskView: View = p1.findViewById(id3) ?: let {
      val missingId = p1.resources.getResourceName(id3)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id4 = R.id.coverReUpload
    val coverReUpload: ImageView = p1.findViewById(id4) ?: let {
      val missingId = p1.resources.getResourceName(id4)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id5 = R.id.coverScoreLayout
    val coverScoreLayout: LinearLayout = p1.findViewById(id5) ?: let {
      val missingId = p1.resources.getResourceName(id5)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id6 = R.id.etCoverIntro
    val etCoverIntro: TextView = p1.findViewById(id6) ?: let {
      val missingId = p1.resources.getResourceName(id6)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id7 = R.id.etIntro
    val etIntro: TextView = p1.findViewById(id7) ?: let {
      val missingId = p1.resources.getResourceName(id7)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id8 = R.id.ivCovers
    // Must be a RoundedImageView or a subclass; a plain ImageView with this id fails the cast.
    val ivCovers: RoundedImageView = p1.findViewById(id8) ?: let {
      val missingId = p1.resources.getResourceName(id8)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id9 = R.id.ivDeleteCover
    val ivDeleteCover: ImageView = p1.findViewById(id9) ?: let {
      val missingId = p1.resources.getResourceName(id9)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id10 = R.id.ivRecorder
    val ivRecorder: ImageView = p1.findViewById(id10) ?: let {
      val missingId = p1.resources.getResourceName(id10)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id11 = R.id.ivReset
    val ivReset: ImageView = p1.findViewById(id11) ?: let {
      val missingId = p1.resources.getResourceName(id11)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The root is checked by cast instead of by lookup: if p1 is not a LinearLayout this throws
    // ClassCastException. Because it comes after the first twelve lookups, a view missing among
    // those is reported ahead of a wrong root type.
    val layout_step_game_setting_content: LinearLayout = p1 as LinearLayout
    val id12 = R.id.layoutContent
    // layoutContent is looked up separately from the root, so it must also be a LinearLayout
    // somewhere in the tree.
    val layoutContent: LinearLayout = p1.findViewById(id12) ?: let {
      val missingId = p1.resources.getResourceName(id12)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id13 = R.id.layoutCover
    val layoutCover: ConstraintLayout = p1.findViewById(id13) ?: let {
      val missingId = p1.resources.getResourceName(id13)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id14 = R.id.layoutRecorder
    val layoutRecorder: RelativeLayout = p1.findViewById(id14) ?: let {
      val missingId = p1.resources.getResourceName(id14)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id15 = R.id.lottieView
    // The fragment calls playAnimation and cancelAnimation on this view, so it has to be a
    // LottieAnimationView.
    val lottieView: LottieAnimationView = p1.findViewById(id15) ?: let {
      val missingId = p1.resources.getResourceName(id15)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id16 = R.id.recordingProgress
    // Checked independently of coverLoading although both are ProgressBars, so either one missing
    // stops the build.
    val recordingProgress: ProgressBar = p1.findViewById(id16) ?: let {
      val missingId = p1.resources.getResourceName(id16)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id17 = R.id.scrollView
    val scrollView: ScrollView = p1.findViewById(id17) ?: let {
      val missingId = p1.resources.getResourceName(id17)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id18 = R.id.tvCoverIntro
    val tvCoverIntro: TextView = p1.findViewById(id18) ?: let {
      val missingId = p1.resources.getResourceName(id18)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id19 = R.id.tvCoverRule
    val tvCoverRule: TextView = p1.findViewById(id19) ?: let {
      val missingId = p1.resources.getResourceName(id19)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id20 = R.id.tvCoverScore
    val tvCoverScore: TextView = p1.findViewById(id20) ?: let {
      val missingId = p1.resources.getResourceName(id20)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id21 = R.id.tvLabelCover
    val tvLabelCover: TextView = p1.findViewById(id21) ?: let {
      val missingId = p1.resources.getResourceName(id21)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id22 = R.id.tvLabelVoice
    val tvLabelVoice: TextView = p1.findViewById(id22) ?: let {
      val missingId = p1.resources.getResourceName(id22)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id23 = R.id.tvLength
    val tvLength: TextView = p1.findViewById(id23) ?: let {
      val missingId = p1.resources.getResourceName(id23)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id24 = R.id.tvRecordRule
    val tvRecordRule: TextView = p1.findViewById(id24) ?: let {
      val missingId = p1.resources.getResourceName(id24)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id25 = R.id.tvRecorder
    val tvRecorder: TextView = p1.findViewById(id25) ?: let {
      val missingId = p1.resources.getResourceName(id25)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id26 = R.id.tvVoiceScore
    val tvVoiceScore: TextView = p1.findViewById(id26) ?: let {
      val missingId = p1.resources.getResourceName(id26)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val id27 = R.id.voiceScoreLayout
    // Last check: reaching the return means every lookup and the root cast succeeded, so the call
    // below gets a tree already known to contain each required view.
    val voiceScoreLayout: LinearLayout = p1.findViewById(id27) ?: let {
      val missingId = p1.resources.getResourceName(id27)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // bind() throws naming the first required view it cannot find.
    return FragmentGameSettingStep2Binding.bind(p1)
  }
}
