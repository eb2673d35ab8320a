/*
 * Shows a four-page swipeable walkthrough with dot indicators and two buttons that lead to the
 * same route. onCreateView inflates the binding and resets the host's dimension through the
 * listener captured in onAttach. It then fills a WalkthroughPagerAdapter with WalkthroughPage
 * items (text plus image resource) and hands the adapter to the ViewPager. A page listener keeps
 * the indicators, their spacing and the buttons in step with the selected page. The adapter builds
 * each page view on demand and uses that view as its own key, and Back closes the whole activity.
 */
package jp.co.fenrovex.ic.caca.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.WalkthroughPagerBaseBinding
import app.camera.event.CameraEventListener
import app.camera.event.DimensionListener
import androidx.viewpager.widget.PagerAdapter
import app.listeners.ClickRouter
import app.viewmodel.BlankViewModel
import camerafragment.BaseFragment
import util.Logger
import jp.co.fenrovex.ic.caca.R

/*
 *         Resource file(layout) name: fragment_walkthrough.xml
 */
class WalkthroughFragment : BaseFragment(), CameraEventListener {

    companion object {
		const val DEFAULT_INDEX = 0
		/** ClickRouter index of the walkthrough's finish action (any index past its last screen case). */
		const val WALKTHROUGH_ROUTE = 18
	}

    /**
     * Built and filled in onCreateView; nullable because it does not exist until then.
     */
    private var pageAdapter: WalkthroughPagerAdapter? = null
    /**
     * Assigned at the top of onCreateView; reading it before that throws, since it is lateinit.
     */
    private lateinit var binding : WalkthroughPagerBaseBinding
    private var pager: ViewPager? = null

    // DLタグ(解像度設定Fragmentからの呼び出しタグ)
    private var callbacks: DimensionListener? = null

    /**
     * Walkthrough Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // ログ出力
        Logger.INSTANCE.log(this, "onCreateView", null)

        // レイアウト設定
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough, container, false)

        // ViewModel取得
        val blankViewModel: BlankViewModel = ViewModelProvider(this).get(BlankViewModel::class.java)
        // 親のBindingにアクセス
        binding.bindVariables()
        // ライフサイクルオーナーを設定する
        binding.setLifecycleOwner(viewLifecycleOwner)

        // 解像度を元に戻す
        callbacks?.onDimensionChanged(View.GONE, 0)

        // 「GO」ボタンの設定
        // 初期画面遷移: ClickRouter's walkthrough entry marks the walkthrough as shown and starts the
        // main activity from LaunchActivity.
        binding.skipButton.setOnClickListener(ClickRouter(this, WALKTHROUGH_ROUTE))
        // 「GO」ボタン（ガイドを移動するとき用）
        binding.startButton.setOnClickListener(ClickRouter(this, WALKTHROUGH_ROUTE))

        // ページャ設定

        // ページャにタブ情報を登録する。
        pageAdapter = WalkthroughPagerAdapter()
        // Page one joins two string resources directly, with no separator between them.
        var text = getString(R.string.gl_walkthrough_page1_description1) +
                getString(R.string.gl_walkthrough_page1_description2)
        pageAdapter?.pages?.add(WalkthroughPage(text, R.drawable.walkthrough_01))

        text = getString(R.string.gl_walkthrough_page2_description)
        pageAdapter?.pages?.add(WalkthroughPage(text, R.drawable.walkthrough_02))

        text = getString(R.string.gl_walkthrough_page3_description)
        pageAdapter?.pages?.add(WalkthroughPage(text, R.drawable.walkthrough_03))

        text = getString(R.string.gl_walkthrough_page4_description)
        pageAdapter?.pages?.add(WalkthroughPage(text, R.drawable.walkthrough_04))

        pager = binding.viewPager
        // Pages are added before the adapter is set, so getCount already reports four when the
        // pager first asks.
        pager?.setAdapter(pageAdapter)
        // ページ変更リスナーを設定する
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // The indicator, spacing and button logic below is hard-coded for exactly four pages,
            // at positions 0 to 3.
            override fun onPageSelected(pos: Int) {
                binding.indicator1.setBackgroundResource(
                    if ((pos == 0)) R.drawable.walkthrough_indicator_on else R.drawable.walkthrough_indicator_off
                )
                binding.indicator2.setBackgroundResource(
                    if ((pos == 1)) R.drawable.walkthrough_indicator_on else R.drawable.walkthrough_indicator_off
                )
                binding.indicator3.setBackgroundResource(
                    if ((pos == 2)) R.drawable.walkthrough_indicator_on else R.drawable.walkthrough_indicator_off
                )
                binding.indicator4.setBackgroundResource(
                    if ((pos == 3)) R.drawable.walkthrough_indicator_on else R.drawable.walkthrough_indicator_off
                )

                // Converts dp values to pixels: at density 2.0 this gives 18 px and 20 px, and at
                // 1.5 it gives 14 px (13.5 rounded) and 15 px.
                val spaceNarrow = Math.round(9 * resources.displayMetrics.density)
                val spaceWide = Math.round(10 * resources.displayMetrics.density)

                // Each indicator's start margin is the gap to the indicator before it, and a gap
                // is narrow when the selected page sits on either side of it. For pos 1, the gaps
                // before indicators 2 and 3 are narrow and the gap before indicator 4 is wide.
                val ctrlV = binding.indicator2.getLayoutParams() as ViewGroup.MarginLayoutParams
                ctrlV.marginStart = if ((pos == 0) || (pos == 1)) spaceNarrow else spaceWide

                val ctrlV2 = binding.indicator3.getLayoutParams() as ViewGroup.MarginLayoutParams
                ctrlV2.marginStart = if ((pos == 1) || (pos == 2)) spaceNarrow else spaceWide

                val ctrlV3 = binding.indicator4.getLayoutParams() as ViewGroup.MarginLayoutParams
                ctrlV3.marginStart = if ((pos == 2) || (pos == 3)) spaceNarrow else spaceWide

                // 最終ページ判定
                binding.skipButton.setVisibility(if ((pos == 3)) 8 else 0)
                // 8 and 0 are View.GONE and View.VISIBLE, so exactly one button shows: skip on
                // pages 0 to 2, start on the last page.
                binding.startButton.setVisibility(if ((pos == 3)) 0 else 8)
            }
        })

        return binding.root // Viewを返す
    }

    /**
     * Runs before onCreateView, so callbacks is already set there; a host that is not a
     * DimensionListener leaves it null, and the dimension call is skipped.
     */
    override fun onAttach(context: Context) {
        //  基本クラス呼び出し
        super.onAttach(context)

        //DLタグ設定
        if (context is DimensionListener) {
            callbacks = context
        }
    }

    /**
     * Finishes the hosting activity rather than popping the fragment, then returns false to the
     * caller.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return false
    }

    internal class WalkthroughPagerAdapter: PagerAdapter() {

        /**
         * Filled by the fragment before the adapter is attached; list order is page order.
         */
        val pages = ArrayList<WalkthroughPage>()

        /**
         * Inflates a fresh row for each position, binds its text and image from pages, adds it to
         * the container and returns the view itself as the page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // attachToRoot is false because the view is added to the container explicitly below.
            val itemView = LayoutInflater.from(container.context).inflate(R.layout.row_walkthrough_page, container, false)

            //ViewへID設定
            val textV = itemView.findViewById<TextView>(R.id.walkthrough_description)
            textV.text = pages[position].text
            val imgV = itemView.findViewById<ImageView>(R.id.walkthrough_image)
            imgV.setImageResource(pages[position].imageResId)

            container.addView(itemView)

            return itemView
        }

        /**
         * The key is the view returned by instantiateItem, so it can be cast back and removed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Matches because instantiateItem returns the page view as its own key.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }

    }

    /**
     * Immutable holder of one page's description text and drawable resource id.
     */
    internal class WalkthroughPage(_text: String, _imageResId: Int) {
        val text: String
        val imageResId: Int

        init { // コンストラクタ
            text = _text
            imageResId = _imageResId
        }
    }

}
