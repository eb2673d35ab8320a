/*
 * Shows the camera message history as a vertical list of balloon rows, with an animated character
 * image above it. When the view is created, the view model is asked for camera messages with this
 * fragment passed in as the StatusEventForwarder.StatusListener. onStatusChanged then reads
 * RequestRegistry.mainQueue and stores the first message's time in preferences. It also requests
 * downloads for messages no newer than the previously stored time, and posts a DispatchRunnable to
 * the main thread. MessageAdapter binds each SyncRequest row: it picks the text and balloon style
 * from the message subtype, loads either a linked content image or a face image, and writes a
 * relative age. The character animation is started in onResume, stopped in onPause and cleared in
 * onDestroyView, so binding must be inflated in onCreateView before any of these run.
 */
package jp.co.fenrovex.ic.caca.view.fragment

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import camerafragment.BaseFragment
import app.binding.CircleItemBaseBinding
import app.binding.ListScreenBinding
import app.ui.callback.AnimationFinishedListener
import app.ui.callback.FragmentObserver2
import camera.CameraState
import camera.FaceInfo
import character.CharacterState
import app.ui.click.ActionClickListener
import drawable.AnimatedCharacterDrawable
import app.camera.events.StatusEventForwarder
import nordatra.IndexedClickListener
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import app.listeners.ClickRouter
import util.Logger as AnalyticsLogger
import model.CircleItemModel
import app.settings.PrefsHolder
import queue.CameraConstants
import app.queue.RequestRegistry
import app.queue.SyncRequest
import repository.RepositoryData
import app.runnables.DispatchRunnable
import app.viewmodel.DownloadViewModel

/**
 * メッセージ画面
 */
class MessageFragment : BaseFragment(), StatusEventForwarder.StatusListener {
    companion object { const val DEFAULT_INDEX = 0 }

    /**
     * Case numbers of a message row click, indexed by the ordinal of the camera message subtype
     * code (code - 1). Only the subtypes that open a screen have a case, numbered in subtype
     * order: codes 2 to 7 give cases 1 to 6 and codes 10 to 13 give cases 7 to 10. Every other
     * subtype stays 0, so its row click does nothing.
     */
    object ItemTypeMap {
        /**
         * The array is sized to the number of message values from ViewHelper, so each listed code
         * must be at most that size or building the map throws. For example, code 13 writes index
         * 12 and needs a size of at least 13.
         */
        @JvmField
        val indexMap: IntArray = IntArray(app.callback.ViewHelper.messageValues().size).also { map ->
            var case = 1
            for (code in intArrayOf(2, 3, 4, 5, 6, 7, 10, 11, 12, 13)) {
                // case starts at 1 and rises once per listed code. So code 2 stores 1 at index 1,
                // and code 10, the seventh entry, stores 7 at index 9.
                map[code - 1] = case++
            }
        }
    }

    /**
     * Assigned in onCreateView; every lifecycle method below reads it, so none of them may run
     * before the view is inflated.
     */
    lateinit var binding: ListScreenBinding
    /**
     * Fragment-scoped view model, also set as the layout's binding variable; it fetches camera
     * messages and performs the per-message downloads.
     */
    lateinit var viewModel: DownloadViewModel
    /**
     * Created in onViewCreated and attached to itemList; null until then.
     */
    @JvmField var adapter: MessageAdapter? = null

    /**
     * Main-looper handler, so the DispatchRunnable posted by onStatusChanged runs on the main
     * thread whatever thread delivered the status change.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Row highlight threshold read by onBindViewHolder: rows at or after this position show
     * imageView, and only the row equal to it shows backgroundView. With the initial -1, every row
     * shows imageView and none shows backgroundView.
     */
    @JvmField var selectedPosition = -1

    /**
     * 画面作成
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View Viewインスタンス
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsLogger.INSTANCE.log(this, "onCreateView", null)

        // Inflated without attaching to the container; the returned root is added by the fragment
        // manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)

        viewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        binding.viewModel = viewModel
        // Using the view's lifecycle owner rather than the fragment's stops the binding's LiveData
        // updates when the view is destroyed, even if the fragment instance survives.
        binding.lifecycleOwner = this.viewLifecycleOwner

        // The header icon and the character image both get click listeners built from this
        // fragment and the same value 5, through two different listener classes.
        binding.iconImage.setOnClickListener(ClickRouter(this, 5))

        binding.messageImgCharacter.setOnClickListener(IndexedClickListener(this, 5))
        return binding.root
    }

    /**
     * 画面表示開始
     */
    override fun onResume() {
        super.onResume()
        val imageView = binding.messageImgCharacter
        // One finish listener serves whichever animation is started below.
        val finishListener = AnimationFinishedListener(this, imageView)
        val currentDrawable = imageView.drawable
        val newState: CharacterState
        // An animation already on the image is stopped before a new drawable replaces it.
        if (currentDrawable is AnimatedCharacterDrawable) {
            val currentAnimation = currentDrawable
            val currentType = currentAnimation.state.type
            stopCharacterAnimation(imageView)
            // A state other than type 1 is replayed first, with a type 2 state set as its next
            // state. A type 1 state, or an image without an animated drawable, starts type 2
            // directly at the end.
            if (currentType != 1) {
                val replayState = CharacterState(currentAnimation.state.type)
                replayState.`next` = CharacterState(2)
                startCharacterAnimation(imageView, replayState, finishListener)
                return
            }
            newState = CharacterState(2)
        } else {
            newState = CharacterState(2)
        }
        startCharacterAnimation(imageView, newState, finishListener)
    }

    /**
     * Viewが作成された後の処理を行う
     *
     * @param view               作成されたView
     * @param savedInstanceState Bundle型オブジェクト
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // プログレスバーを表示
        binding.progressBar.visibility = View.VISIBLE

        // カメラ情報受信
        viewModel.getCameraMessage(this)

        // The layout manager is built with the application context from contextHolder, not the
        // fragment's own context.
        val ctx: Context = AIApplication.contextHolder.getContext()
        val layoutManager = LinearLayoutManager(ctx)
        // Fixed size tells RecyclerView that adapter changes do not change the list's own size, so
        // it can skip re-measuring itself.
        binding.itemList.setHasFixedSize(true)
        layoutManager.orientation =  LinearLayoutManager.VERTICAL
        binding.itemList.layoutManager = layoutManager


        // RecyclerViewとアダプタの紐付け
        adapter = MessageAdapter()
        binding.itemList.adapter = adapter
    }

    /**
     *　一覧へ反映
     */
    override fun onStatusChanged(data: RepositoryData) {

        // The same list reference is used for the stored time, the download loop and the posted
        // runnable.
        val requests = RequestRegistry.mainQueue
        if (requests.isEmpty()) {
            // Storing "0" marks an empty history. On the next non-empty call it fails to parse, so
            // formerReceiveDateTime stays null and nothing is downloaded in that pass.
            PrefsHolder.INSTANCE.putString("ShowMessageHistoryTime", "0")
        } else {


            // Message labels and the stored time are both parsed with this English-locale pattern
            // of weekday, day, month name, year, time and numeric zone.
            val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
            // 前回受信日時
            var formerReceiveDateTime: Long? = null
            // The previous time must be read before the preference is overwritten below; a missing
            // key or an unparsable value leaves formerReceiveDateTime null.
            var historyTime = PrefsHolder.prefs.getString("ShowMessageHistoryTime", null)
            if (historyTime != null) {
                try {
                    val dt = dateFormat.parse(historyTime)
                    formerReceiveDateTime = dt?.time
                } catch (ex: ParseException) {
                    AnalyticsLogger.logException(ex)
                }
            }

            // 先頭のメッセージの日時を保存
            historyTime = requests.first().label
            // The first queued request's label becomes the stored time for the next call; a null
            // label leaves the old value in place.
            if (historyTime != null) {
                PrefsHolder.INSTANCE.putString("ShowMessageHistoryTime", historyTime)
            }

            // Each message whose label parses to a time at or before the previous stored time is
            // downloaded. For example, with a stored 10:00, messages at 09:59 and 10:00 are
            // downloaded and one at 10:01 is not. Null or unparsable labels are skipped after
            // logging.
            for (item in requests) {
                var messageTime: Long? = null
                var lastTime = item.label
                if (lastTime != null){
                    try {
                        val dt = dateFormat.parse(lastTime)
                        messageTime = dt?.time
                    } catch (ex: ParseException) {
                        AnalyticsLogger.logException(ex)
                    }
                }

                // メッセージ日時が前回受信日時以前の場合のみ
                if (messageTime != null && formerReceiveDateTime != null && formerReceiveDateTime >= messageTime) {
                    viewModel.download(item)
                }
            }

        }

        // Posted in both branches, including when the queue is empty, with the same list reference
        // and the value 7.
        handler.post(DispatchRunnable(this, requests, 7))
    }

    /**
     * カメラから通知を受け取った時に呼び出される処理
     * @param events イベント名
     */
    override fun onCameraEvent(data: RepositoryData, events: List<String>?, cameraState:  Map<String, *>?) {
        // The base handler runs first, then every event name is logged; a null list is skipped.
        super.onCameraEvent(data, events, cameraState)
        if (events != null) {
            for (element: String in events) {
                AnalyticsLogger.INSTANCE.log(this, "onCameraEvent", "event : $element")
                when (element) {

                    "cameramessage" -> {
                    }
                }
            }
        }
    }


    /**
     * 画面非表示
     */
    override fun onPause() {
        super.onPause()

        val characterView: ImageView = binding.messageImgCharacter

        // Pairs with onResume: the animation stops whenever the fragment leaves the foreground and
        // is rebuilt with a new drawable on resume.
        stopCharacterAnimation(characterView)
    }

    /**
     * アニメーション停止
     */
    fun stopCharacterAnimation(imageView: ImageView) {
        val drawable = imageView.drawable
        // Only an AnimatedCharacterDrawable is stopped; any other drawable, or none, is left as
        // is.
        if (drawable is AnimatedCharacterDrawable) {
            drawable.stop()
        }
    }

    /**
     * アニメーション開始
     */
    fun startCharacterAnimation(
        imageView: ImageView,
        characterState: CharacterState,
        listener: AnimatedCharacterDrawable.AnimationListener?
    ) {
        // The pixel height is the state's dp height times the screen density, rounded; for
        // example, 120 dp at density 2.0 gives 240 px.
        val density = resources.displayMetrics.density
        val height = Math.round(characterState.heightDp() * density)
        val layoutParams = imageView.layoutParams
        // The layout params object is changed in place, and only when the pixel height differs.
        if (layoutParams.height != height) {
            layoutParams.height = height
        }
        val resId = animationResourceOf(characterState.type)
        // The resource for the state's type must be a frame animation, or this cast throws.
        val frameAnimation = loadDrawable(resId) as AnimationDrawable
        val animatedDrawable = AnimatedCharacterDrawable(frameAnimation, characterState)
        animatedDrawable.listener = listener
        // Set to repeat its frames rather than play once.
        animatedDrawable.setOneShot(false)
        imageView.setImageDrawable(animatedDrawable)
        // Started only after it is set on the ImageView.
        animatedDrawable.start()
    }

    /**
     * ViewをDestroyした時の処理
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the character image's drawable when the view goes away; onPause has already
        // stopped its animation by then.
        clearDrawable(binding.messageImgCharacter)
    }

    /*********************
     * 内部クラス：アダプタ
     */
    inner class MessageAdapter  : ListAdapter<SyncRequest, RecyclerView.ViewHolder>(MessageDiffCallback()) {

        /**
         * Every row uses the same layout, so viewType is not consulted.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val headerBinding: CircleItemBaseBinding =
                DataBindingUtil.inflate(inflater, R.layout.row_message_content, parent, false)
            return MessageViewHolder(headerBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            AnalyticsLogger.INSTANCE.log(this, "onBindViewHolder", "position:$position")
            val viewHolder = holder as MessageViewHolder
            val targetData =  getItem(position)
            // A download is requested for the row's message on every bind, including rebinds of
            // the same position.
            viewModel.download(targetData)

            val item = getItem(position)

            //コンテントイベントリスナの登録
            val clickListener = ActionClickListener(this@MessageFragment, item, 4)

            // A fresh model is created per bind. It becomes the binding's viewModel and the target
            // of the content loading further down.
            holder.item = CircleItemModel(targetData)

            val mBinding: CircleItemBaseBinding = viewHolder.binding
            mBinding.root.setOnClickListener(clickListener)
            mBinding.viewModel = viewHolder.item
            // Applied immediately, so bound values are in place before the views are adjusted by
            // hand below.
            mBinding.executePendingBindings() // バインディング即時評価
            // Recycled holders may still show pressedView or circleImage from an earlier row, so
            // both are reset here. The subtype branches below turn one back on, and that choice
            // later decides which image gets loaded.
            mBinding.pressedView.visibility = View.GONE
            mBinding.circleImage.visibility = View.GONE
            // With selectedPosition 3, rows 0 to 2 hide both views, row 3 shows both, and rows 4
            // onward show only imageView.
            if (position >= selectedPosition) {
                mBinding.imageView.visibility = View.VISIBLE

                if (position == selectedPosition) {
                    mBinding.backgroundView.visibility = View.VISIBLE
                } else {
                    mBinding.backgroundView.visibility = View.GONE
                }
            } else {
                mBinding.backgroundView.visibility = View.GONE
                mBinding.imageView.visibility = View.GONE
            }
            // Without a subtype, the balloon, title colour and title text are not touched here.
            if (item.subtype != null) {
                // The normal balloon and title colour are applied first, so a recycled row does
                // not keep a warning style; two branches swap them for the warning versions.
                clearDrawable(mBinding.balloonView)
                applyBackground(mBinding.balloonView, loadDrawable(R.drawable.nineslice_ballon_normal))
                val textViewTitle: TextView = mBinding.titleView
                var titleColor: Int = ContextCompat.getColor(AIApplication.contextHolder.getContext(), R.color.txt_font_a)
                textViewTitle.setTextColor(titleColor)
                val subType = item.subtype
                // Each branch either returns the title text, which is applied after the when, or
                // sets the title itself and returns null. An unlisted subtype also returns null
                // and leaves the title unchanged.
                var msg = when(subType) {
                    // Warning style; msg1_1 is formatted with secondaryPath, and msg1_2 is
                    // appended.
                    CameraConstants.CameraMessageSubType.MEDIA_FILE_ADD_COUNT -> {
                        clearDrawable(mBinding.balloonView)
                        applyBackground(mBinding.balloonView, loadDrawable(R.drawable.nineslice_ballon_warning))
                        val textViewTitleA: TextView = mBinding.titleView
                        var titleColorA: Int = ContextCompat.getColor(AIApplication.contextHolder.getContext(), R.color.txt_font_warning)
                        textViewTitleA.setTextColor(titleColorA)
                        var msgA = getString(R.string.gl_message_camera_message_msg1_1)
                        msgA = java.lang.String.format(msgA, item.secondaryPath)
                        val msgB = getString(R.string.gl_message_camera_message_msg1_2)
                        msgA + msgB
                    }

                    CameraConstants.CameraMessageSubType.REACHED_NUM_LIMIT -> {
                        val msgA = getString(R.string.gl_message_camera_message_msg2)
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    // Face records are queried by alternatePath, and USER_NAME is read from the
                    // entry under that same key; a missing name falls back to gl_new. circleImage
                    // is shown only when records come back, and a null result leaves the title
                    // unchanged.
                    CameraConstants.CameraMessageSubType.CONTENT_CREATE_PERSON -> {
                        val data: Map<String, Map<String, String>?>? =
                            AIApplication.contextHolder.createWifiHelper().queryFaces(item.alternatePath)
                        if (data != null) {
                            val person = data[item.alternatePath]
                            var userName = person?.get("USER_NAME")
                            if (userName == null) {
                                userName = getString(R.string.gl_new)
                            }
                            var msgA = getString(R.string.gl_message_camera_message_msg3)
                            msgA = java.lang.String.format(msgA, userName)
                            textViewTitle.setText(msgA)
                            mBinding.circleImage.visibility = View.VISIBLE
                        }
                        null
                    }

                    // subCode selects the period wording; a null or unlisted subCode formats msg4
                    // with an empty string.
                    CameraConstants.CameraMessageSubType.AUTO_TRASH_START -> {
                        var cycle = ""
                        val subCode = item.subCode
                        if (subCode != null) {
                            when (subCode) {
                                CameraConstants.CameraMessageSubCode.AUTO_TRASH_DATE_DAY -> cycle =
                                    getString(R.string.gl_message_term_today)

                                CameraConstants.CameraMessageSubCode.AUTO_TRASH_DATE_2DAYS -> cycle =
                                    getString(R.string.gl_message_term_yesterday)

                                CameraConstants.CameraMessageSubCode.AUTO_TRASH_DATE_7DAYS -> cycle =
                                    getString(R.string.gl_message_term_these_days)

                                CameraConstants.CameraMessageSubCode.AUTO_TRASH_DATE_WEEK -> cycle =
                                    getString(R.string.gl_message_term_this_week)

                                CameraConstants.CameraMessageSubCode.AUTO_TRASH_DATE_ALL -> cycle =
                                    getString(R.string.gl_message_term_recently)

                                else -> {}
                            }
                        }
                        var msgA = getString(R.string.gl_message_camera_message_msg4)
                        msgA = java.lang.String.format(msgA, cycle)
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    CameraConstants.CameraMessageSubType.CONTENT_CREATE_ITEM -> {
                        var msgA = getString(R.string.gl_message_camera_message_msg5)
                        textViewTitle.setText(msgA)
                        mBinding.circleImage.visibility = View.VISIBLE
                        null
                    }

                    // Same name lookup as CONTENT_CREATE_PERSON, but this row shows pressedView
                    // instead of circleImage.
                    CameraConstants.CameraMessageSubType.FACE_INFO_MOD_PERSON -> {
                        val data: Map<String, Map<String, String>?>? =
                            AIApplication.contextHolder.createWifiHelper().queryFaces(item.alternatePath)
                        if (data != null) {
                            val person = data[item.alternatePath]
                            var userName = person?.get("USER_NAME")
                            if (userName == null) {
                                userName = getString(R.string.gl_new)
                            }
                            var msgA = getString(R.string.gl_message_camera_message_msg6)
                            msgA = java.lang.String.format(msgA, userName)
                            textViewTitle.setText(msgA)
                            mBinding.pressedView.visibility = View.VISIBLE
                        }
                        null
                    }

                    // Both text halves receive the same user name, and circleImage is shown when
                    // face records were found.
                    CameraConstants.CameraMessageSubType.FACE_INFO_MERGE_PERSON -> {
                        val data: Map<String, Map<String, String>?>? =
                            AIApplication.contextHolder.createWifiHelper().queryFaces(item.alternatePath)
                        if (data != null) {
                            val person = data[item.alternatePath]
                            var userName = person?.get("USER_NAME")
                            if (userName == null) {
                                userName = getString(R.string.gl_new)
                            }
                            var msgB: String = getString(R.string.gl_message_camera_message_msg7_1)
                            msgB = java.lang.String.format(msgB, userName)
                            var msgC: String = getString(R.string.gl_message_camera_message_msg7_2)
                            msgC = java.lang.String.format(msgC, userName)
                            val msgA = msgB + msgC
                            textViewTitle.setText(msgA)
                            mBinding.circleImage.visibility = View.VISIBLE
                        }
                        null
                    }

                    // Returns the joined text, so the title is set after the when and no image
                    // view is turned on.
                    CameraConstants.CameraMessageSubType.CHECK_TRASH -> {
                        //check trash
                        val msgA = getString(R.string.gl_autodelete_additional06)
                        val msgB = getString(R.string.gl_autodelete_additional07)
                        msgA + msgB
                    }

                    CameraConstants.CameraMessageSubType.AUTO_RECOVER_TRASH -> {
                        val msgA = getString(R.string.gl_message_camera_message_msg11_1)
                        val msgB = getString(R.string.gl_message_camera_message_msg11_2)
                        msgA + msgB
                    }

                    // This and the next three subtypes share one pattern: two strings joined and
                    // set as the title, with pressedView shown so the linked content image is
                    // loaded.
                    CameraConstants.CameraMessageSubType.AI_RECOG_INSUFFICIENT -> {
                        val msgB = getString(R.string.gl_message_camera_message_msg12_1)
                        val msgC = getString(R.string.gl_message_camera_message_msg12_2)
                        val msgA = msgB + msgC
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    CameraConstants.CameraMessageSubType.CAPTURING_BLOCKED_BY_AI_RECOG -> {
                        val msgB = getString(R.string.gl_message_camera_message_msg13_1)
                        val msgC = getString(R.string.gl_message_camera_message_msg13_2)
                        val msgA = msgB + msgC
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    CameraConstants.CameraMessageSubType.AI_RECOG_CONFIRM_PERSON -> {
                        val msgB = getString(R.string.gl_message_camera_message_msg14_1)
                        val msgC = getString(R.string.gl_message_camera_message_msg14_2)
                        val msgA = msgB + msgC
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    CameraConstants.CameraMessageSubType.AI_RECOG_CONFIRM_ANIMAL -> {
                        val msgB = getString(R.string.gl_message_camera_message_msg15_1)
                        val msgC = getString(R.string.gl_message_camera_message_msg15_2)
                        val msgA = msgB + msgC
                        textViewTitle.setText(msgA)
                        mBinding.pressedView.visibility = View.VISIBLE
                        null
                    }

                    // Text only; no image view is shown for this subtype or the next two.
                    CameraConstants.CameraMessageSubType.CONTENTS_DELETE_SUBS -> {
                        val msgA = getString(R.string.gl_message_camera_message_msg16)
                        textViewTitle.setText(msgA)
                        null
                    }

                    CameraConstants.CameraMessageSubType.CONTENTS_RECOVER_SUBS -> {
                        val msgA = getString(R.string.gl_message_camera_message_msg17)
                        textViewTitle.setText(msgA)
                        null
                    }

                    CameraConstants.CameraMessageSubType.CHECK_FULL -> {
                        //check full
                        val msgA = getString(R.string.gl_autodelete_additional03)
                        val msgB = getString(R.string.gl_autodelete_additional04)
                        msgA + msgB
                    }

                    CameraConstants.CameraMessageSubType.FULL_AUTO_DELETE->{
                        // full auto delete
                        val msgA = getString(R.string.gl_autodelete_additional05)
                        textViewTitle.setText(msgA)
                        null
                    }

                    // Warning style like MEDIA_FILE_ADD_COUNT, with a single returned text for the
                    // title.
                    CameraConstants.CameraMessageSubType.AI_RECOG_CANCEL_NUM_LIMIT -> {
                        clearDrawable(mBinding.balloonView)
                        applyBackground(mBinding.balloonView, loadDrawable(R.drawable.nineslice_ballon_warning))
                        val textViewTitleA: TextView = mBinding.titleView
                        var titleColorA: Int = ContextCompat.getColor(AIApplication.contextHolder.getContext(), R.color.txt_font_warning)
                        textViewTitleA.setTextColor(titleColorA)
                        val msgA = getString(R.string.gl_message_camera_message_msg20)
                        msgA
                    }
                    else -> {
                        null
                    }
                }
                if (msg != null) {
                    textViewTitle.text = msg
                }

            }

            // Loading needs both relativePath and a model. getLiveData gets the path, 1 and the
            // model's liveData, and the observer is then attached to the liveData of the model
            // bound to the row. Nothing is observed once the view's lifecycle owner is gone.
            if (mBinding.pressedView.visibility == View.VISIBLE) {
                val relativePath = item.relativePath
                val viewDataModel = viewHolder.item
                if (relativePath != null && viewDataModel != null) {
                    viewDataModel.loader.getLiveData(relativePath, 1, viewDataModel.liveData)
                    val owner = viewLifecycleOwnerLiveData.value
                    if (owner != null) {
                        val observer = FragmentObserver2(viewDataModel, viewHolder, 1)
                        val boundModel = mBinding.viewModel
                        if (boundModel != null) {
                            val liveData = boundModel.liveData
                            if (liveData != null) {
                                liveData.observe(owner, observer)
                            }
                        }
                    }

                }
            }

            // The face image comes from CameraState.faceInfos by matching id to alternatePath. The
            // loop has no break, so the last match wins, and a copy of it is used.
            if (mBinding.circleImage.visibility == View.VISIBLE) {
                val registrationTarget: String? = item.alternatePath
                if (registrationTarget != null) {
                    val faceInfos: List<FaceInfo>? = CameraState.faceInfos
                    var info: FaceInfo? = null
                    if (faceInfos != null) {
                        for (current in faceInfos) {
                            if (current.id == registrationTarget) {
                                info = current.copy()
                            }
                        }
                    }

                    // Without a match, circleImage keeps whatever bitmap it already had.
                    if (info != null) {
                        clearDrawable(mBinding.circleImage)
                        mBinding.circleImage.setImageBitmap(info.image)
                    }
                }
            }

            val textViewCount: TextView = mBinding.countView
            // An empty, null or unparsable label leaves the age text empty.
            var message = ""
            val target = item.label
            if (!target.isNullOrEmpty()) {
                //現在時刻とのタイム差を算出
                val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
                var utc: Long? = null
                var dt: Date? = null
                try {
                    dt = dateFormat.parse(target)
                    if (dt != null) {
                        utc = dt.time
                    }
                } catch (ex: ParseException) {
                    AnalyticsLogger.logException(ex)
                }

                if (utc != null && dt != null) {
                    val now = System.currentTimeMillis()
                    val date = Date(now)
                    //時刻（秒）
                    val second = (now - utc) / 1000
                    //時刻（分）
                    val minute = second / 60
                    // For example, 3,700 s is 61 minutes and 1 hour, which gives the hours wording
                    // with 1. From 86,400 s (24 hours) the calendar-day branch is used.
                    if (minute == 0L) {
                        val msgC = getString(R.string.gl_message_date_seconds_ago)
                        message = String.format(msgC, second)
                    } else {
                        //時刻（時）
                        val hour = minute / 60
                        if (hour == 0L) {
                            val msgC = getString(R.string.gl_message_date_minutes_ago)
                            message = String.format(msgC, minute)
                        } else if (hour / 24 == 0L) {
                            val msgC = getString(R.string.gl_message_date_hours_ago)
                            message = String.format(msgC, hour)
                        } else {
                            // From one day on, the age counts calendar days. Both instants are cut
                            // to year/month/day in the default time zone and the two midnights are
                            // subtracted. For example, a message 30 hours old sent at 23:00 when
                            // it is now 05:00 gives 2.
                            val dayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                            val compareDt = dayFormat.parse(dayFormat.format(dt))
                            val compareNow = dayFormat.parse(dayFormat.format(date))
                            if (compareDt != null && compareNow != null) {
                                val diffday = compareDt.time
                                val diffDayA = compareNow.time
                                //日(day)
                                val diff = (diffDayA - diffday) / (1000 * 60 * 60 * 24)
                                // 0 to 6 days uses the days wording, exactly 7 uses the week
                                // wording, and 8 or more shows the device's short date format.
                                if (diff / 7 == 0L) {
                                    val msgC = getString(R.string.gl_message_date_days_ago)
                                    message = String.format(msgC, diff)
                                } else if (diff != 7L) {
                                    if (diff >= 8L) {
                                        val date1: java.text.DateFormat =
                                            android.text.format.DateFormat.getDateFormat(
                                                AIApplication.contextHolder.getContext()
                                            )
                                        message = date1.format(dt)
                                    }
                                } else {
                                    val msgC = getString(R.string.gl_message_date_week_ago)
                                    message = String.format(msgC, diff)
                                }
                            }
                        }
                    }
                }
            }

            textViewCount.text = message
        }
    }

    /**
     * Holds the row binding and the model made in the latest bind; FragmentObserver2 receives both
     * when the pressedView image is loaded.
     */
    inner class MessageViewHolder(@JvmField val binding: CircleItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        var item: CircleItemModel? = null
    }

    /*******************
     * 差分判定
     */
    class MessageDiffCallback : DiffUtil.ItemCallback<SyncRequest>() {
        /**
         * Identity and content compare the same eight fields. So any change in them makes DiffUtil
         * treat the row as removed and a new one inserted rather than updated in place. It also
         * means areContentsTheSame returns true whenever it is reached.
         */
        override fun areItemsTheSame(oldItem: SyncRequest, newItem: SyncRequest): Boolean {
            // フィールドの組み合わせで比較する
            return oldItem.type == newItem.type &&
                    oldItem.subtype == newItem.subtype &&
                    oldItem.mode == newItem.mode &&
                    oldItem.label == newItem.label &&
                    oldItem.relativePath == newItem.relativePath &&
                    oldItem.alternatePath == newItem.alternatePath &&
                    oldItem.subCode == newItem.subCode &&
                    oldItem.secondaryPath == newItem.secondaryPath
        }

        override fun areContentsTheSame(oldItem: SyncRequest, newItem: SyncRequest): Boolean {
            return oldItem.type == newItem.type &&
                    oldItem.subtype == newItem.subtype &&
                    oldItem.mode == newItem.mode &&
                    oldItem.label == newItem.label &&
                    oldItem.relativePath == newItem.relativePath &&
                    oldItem.alternatePath == newItem.alternatePath &&
                    oldItem.subCode == newItem.subCode &&
                    oldItem.secondaryPath == newItem.secondaryPath
        }

    }

}
