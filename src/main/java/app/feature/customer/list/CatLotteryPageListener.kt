/*
 * Keeps the reward banner's position label in step with the selected page. Scroll callbacks do
 * nothing.
 */
package app.feature.customer.list

import com.dramerex.android.databinding.ActivityCatLotteryBinding
import com.dramerex.android.entity.response.CatLotteryHome
import com.youth.banner.listener.OnPageChangeListener

class CatLotteryPageListener(private val binding: ActivityCatLotteryBinding,
                             private val home: CatLotteryHome) : OnPageChangeListener {
  override fun onPageScrollStateChanged(status: Int) {

  }

  override fun onPageSelected(position: Int) {
    // The position is zero-based, so page 0 of 5 prizes shows 1/5. The size is read from home on
    // every selection.
    binding.catLotteryRewardIndex.text = (position + 1).toString() + "/" + home.advertisePrizeList.size
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
  }
}
