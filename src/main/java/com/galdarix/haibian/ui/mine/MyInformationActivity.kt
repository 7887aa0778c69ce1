/*
 * Shows and edits either the signed-in user's profile (avatar, name, phone) or a team's info
 * (icon, name, type tag), depending on an int extra. initView reads the extras and toggles the
 * layouts. observeViewModel then wires the view models, loads the data and hooks up the avatar
 * menu, and it depends on the infoType and binding that initView sets. Album or camera picks go
 * through a permission request, picker setup, picker result and then an upload. The uploaded URL
 * is saved as the user's head image or the team icon. Success posts a "custom_avatar_change"
 * event, whose observer reloads the displayed info.
 */
package com.galdarix.haibian.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.widget.BottomPopWindow
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityMyInformationBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.mine.avatar.CustomAvatarActivity
import com.galdarix.haibian.ui.mine.avatar.CustomAvatarViewModel
import com.galdarix.haibian.ui.mine.avatar.PutState
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.ui.team.TeamNameActivity
import com.galdarix.haibian.ui.team.TeamViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageTakeActivity
import com.netease.nim.uikit.common.media.imagepicker.view.CropImageView
import com.netease.nim.uikit.common.media.model.GLImage
import java.io.File

/**
 * The base class is typed with MineViewModel, and its viewModel field is assigned in
 * observeViewModel rather than here.
 */
class MyInformationActivity : TeamBaseActivity<MineViewModel>() {

    /**
     * Member count from the latest team info; it falls back to the member list size when the
     * reported count is 0.
     */
    private var count:Int = 0
    /**
     * Team name from the latest team info, forwarded to CustomAvatarActivity; it stays empty in
     * P2P mode.
     */
    private var tName: String = ""
    private lateinit var binding: ActivityMyInformationBinding
    /**
     * Target id read from the intent, defaulting to 0; team mode uses it for team lookups, icon
     * updates and renames.
     */
    private var id: Int = 0
    private var infoType: Int = 0
    /**
     * Avatar source code set by the menu: 2 for album and 3 for camera. The custom option leaves
     * it unchanged, so it keeps the last pick (or null) when sent with the URL.
     */
    private var headImageType: Int? = null

    private lateinit var teamViewModel: TeamViewModel
    private lateinit var avatarModel: CustomAvatarViewModel

    companion object {
        private const val VIEW_INFO_ID = "info_id"
        private const val VIEW_INFO_TYPE = "info_type"
        const val VIEW_INFO_TYPE_P2P = 0
        const val VIEW_INFO_TYPE_TEAM = 1

        /**
         * SINGLE_TOP reuses an instance that is already on top instead of stacking a second copy.
         */
        fun getIntent(context: Context, id: Int, type: Int): Intent {
            return Intent(context, MyInformationActivity::class.java).apply {
                putExtra(VIEW_INFO_ID, id)
                putExtra(VIEW_INFO_TYPE, type)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    /**
     * Created lazily on the first tap of the head row and reused afterwards.
     */
    private var popWindow: BottomPopWindow? = null

    // 注册相册结果回调
    private val registerChooseAlbum = registerForActivityResult(StartActivityForResult()) {
        // Cancelled or failed picks are ignored; both picker callbacks share getResultData.
        if (it.resultCode == Activity.RESULT_OK) {
            getResultData(it)
        }
    }

    // 注册拍照结果回调
    private val registerImageTake = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getResultData(it)
        }
    }

    // 注册获取存储卡权限回调
    private val registerStoragePermission = registerForActivityResult(RequestPermission()) {
        // The picker options must be set before launching, because the picker reads a shared
        // singleton option.
        if (it) {
            // 初始化图片选取器
            initOption(false)
            registerChooseAlbum.launch(Intent(this, ChooseAlbumActivity::class.java))
        } else {
            toastMessage(R.string.tip_permission_denied_storage)
        }
    }

    // 注册获取相机权限回调
    private val registerCameraPermission = registerForActivityResult(RequestPermission()) {
        // Same flow as the album, but with the camera shown in the picker.
        if (it) {
            initOption(true)
            registerImageTake.launch(Intent(this, ImageTakeActivity::class.java))
        } else {
            toastMessage(R.string.tip_permission_denied_camera)
        }
    }

    override fun initView() {
        binding = ActivityMyInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 0, which is P2P mode with id 0.
        id = intent?.getIntExtra(VIEW_INFO_ID, 0)?:0
        infoType = intent?.getIntExtra(VIEW_INFO_TYPE, 0)?:0

        // Any type other than P2P (0) is treated as team mode.
        binding.title.text = if(infoType == VIEW_INFO_TYPE_P2P) getString(R.string.my_information) else getString(R.string.team_info)
        binding.tvHead.text = if(infoType == VIEW_INFO_TYPE_P2P) getString(R.string.avatar) else getString(R.string.team_head)
        binding.layoutName.visibility = if(infoType == VIEW_INFO_TYPE_P2P) View.VISIBLE else View.GONE //只针对单聊的内容
        binding.layoutTeamInfo.visibility = if(infoType == VIEW_INFO_TYPE_P2P) View.GONE else View.VISIBLE //只针对群聊的内容
        binding.layoutTel.visibility = if(infoType == VIEW_INFO_TYPE_P2P) View.VISIBLE else View.GONE//只针对单聊的内容

        //头像修改监听
        LiveEventBus.get<Boolean>("custom_avatar_change").observe(
            this
        ) {
            //切换头像成功后刷新用户信息
            loadUserInfo()
        }
    }

    override fun observeViewModel() {
        // Must run before loadUserInfo below; in team mode loadUserInfo touches the lateinit
        // teamViewModel and would throw if it were not yet set.
        if(infoType == VIEW_INFO_TYPE_TEAM){
            initTeamViewModel()
        }

        //初始化 CustomAvatarViewModel
        avatarModel = ViewModelProvider(this, IMViewModelFactory(this)).get(CustomAvatarViewModel::class.java)
        addApiErrorResponse(avatarModel)

        // Emits the uploaded image URL; null or empty values are skipped so nothing is saved.
        avatarModel.putResult.observe(this) { avatarUrl ->
            if (avatarUrl.isNullOrEmpty()) return@observe

            //个人信息更新头像
            if (infoType == VIEW_INFO_TYPE_P2P) {
                // For example, an album pick sends the URL with type 2 and an empty third field.
                val map = ImgDTOBean.createSimpleBean(avatarUrl, headImageType, "", )
                avatarModel.updateHeadImg(map)
            } else {//群聊更新头像
                teamViewModel.updateTeamIcon(id,avatarUrl, headImageType)
            }
        }

        // Success and failure states end the progress dialog; any other state, such as an
        // in-progress one, just shows its tip.
        avatarModel.putState.observe(this) { state ->
            if (state == null) return@observe
            XLog.e("observe putState : ${state.state}")
            when (state.state) {
                PutState.AVATAR_SUCCESS.state -> {
                    showProgress(state.tipRes)
                    // The delay keeps the success tip visible for half a second before the dialog
                    // closes.
                    dismissProgress(delay = 500L)
                    // Posting the event triggers the observer registered in initView, which
                    // reloads the info so the new avatar appears.
                    LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                }
                PutState.AVATAR_FAILED.state -> {
                    dismissProgress()
                    toastMessage(PutState.AVATAR_FAILED.tipRes)
                }
                PutState.AVATAR_NET_ERROR.state -> {
                    dismissProgress()
                    toastMessage(PutState.AVATAR_NET_ERROR.tipRes)
                }
                else -> {
                    showProgress(state.tipRes)
                }
            }
        }

        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(MineViewModel::class.java)
        viewModel?.run{
            // loginUser is nullable, so without it no profile fields are ever filled in.
            loginUser?.observe(this@MyInformationActivity){ user ->
                if (user == null) return@observe
                GlideUtils.loadCircleImage(this@MyInformationActivity, user.headImg, binding.ivHead)
                binding.tvName.text = user.name
                binding.tvPhone.text = user.mobile
            }
        }

        loadUserInfo()
        binding.apply {
            ivBack.setOnClickListener { finish() }

            // The head row works in both modes; the upload result decides whether the user or the
            // team is updated.
            llHead.setOnClickListener {
                if(popWindow == null){
                    initPopWindow()
                }
                popWindow?.showAtLocation(root, Gravity.BOTTOM, 0,0)
            }

        }
    }

    private fun initPopWindow(){
        val list = mutableListOf(
            getString(R.string.choose_from_photo_album),
            getString(R.string.take_photo),
            getString(R.string.customize)
        )
        popWindow = BottomPopWindow(this, list).apply {
            this.listener = (object: BottomPopWindow.OnItemClick{
                override fun onItemClick(index: Int) {
                    // Indexes follow the order of the list above: 0 album, 1 camera, 2 custom.
                    when (index) {
                        0 -> {
                            headImageType = 2
                            // Only the storage permission is requested here; the album opens only
                            // if it is granted.
                            registerStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            headImageType = 3
                            registerCameraPermission.launch(Manifest.permission.CAMERA)
                        }
                        2 -> {
                            // 用户自定
                            startActivity(CustomAvatarActivity.getIntent(this@MyInformationActivity, id,infoType,tName))
                        }
                    }
                }

            })
        }
    }
    // 团队信息相关-------------start-------------------------------
    private fun initTeamViewModel() {
        // Only created in team mode, so any access in P2P mode would throw.
        teamViewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(TeamViewModel::class.java)
        addApiErrorResponse(teamViewModel)

        teamViewModel.teamInfo.observe(this) { teamInfo ->
            if (teamInfo == null) return@observe

            // 设置群头像
            GlideUtils.loadCircleImage(this, teamInfo.icon, binding.ivHead)
            // For example, memberCount 0 with 5 entries in members gives 5, while memberCount 12
            // gives 12 whatever the list holds.
            count = if(teamInfo.memberCount == 0) teamInfo.members.size else teamInfo.memberCount

            // 设置群名称
            tName = teamInfo.tname
            binding.teamName.text = tName

            // Only type 0 gets a rename click; types 1 and 2 get a tag icon. The listener and tag
            // are set again each time the info is emitted.
            when(teamInfo.type){
                0 -> {
                    binding.layoutTeamInfo.setOnClickListener {
                        TeamNameActivity.startActivity(this, id)
                    }
                }
                1->{// 官方群不让改名字,但是要加官方群的图标
                    binding.imgSessionTag.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.official)
                    }
                }
                2->{//自由群
                    binding.imgSessionTag.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.self_group)
                    }
                }
                else -> {}
            }
            //除了自建群之外不给改名
            binding.imageNameEdit.visibility = if(teamInfo.type != 0) View.GONE else View.VISIBLE
        }
        // Result of updateTeamIcon; on success it posts the same refresh event as the P2P path.
        teamViewModel.updateResult.observe(this) { result ->
            when (result) {
                null -> return@observe
                else -> {
                    if (result.isSuccess){
                        showProgress(R.string.avatar_upload_success)
                        dismissProgress(delay = 500L)
                        LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                    }else {
                        showProgress(R.string.avatar_upload_failed)
                        dismissProgress()
                        // The failure tip is shown and dismissed at once, so the error toast is
                        // what the user actually sees.
                        toastMessage(result.error)
                    }
                }
            }
        }

    }

    /**
     * Opens this app's system details page; NEW_TASK allows starting it from a non-Activity
     * context.
     */
    fun toSelfSetting(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * Picks the source by mode: the user profile in P2P, or the team info for id otherwise.
     */
    private fun loadUserInfo() {
        if (infoType == VIEW_INFO_TYPE_P2P) {
            viewModel?.getUserInfoById()
        } else {
            teamViewModel.getTeamInfo(id)
        }
    }

    // 团队信息相关-------------end-------------------------------
    // 初始化图片选择器
    private fun initOption(showCamera: Boolean) {
        // Both objects are process-wide singletons, so these settings stay in effect until the
        // next call overwrites them.
        val imagePicker = ImagePicker.getInstance()
        val option = DefaultImagePickerOption.getInstance()
        option.pickType = ImagePickerOption.PickType.Image                   // 设置选取类型
        option.selectMax = 1                                                 // 设置最多选取几张
        option.isCrop = true                                                 // 设置是否需要剪裁
        option.isShowCamera = showCamera                                     // 是否显示相机
        option.style = CropImageView.Style.CIRCLE                            // 设置裁剪框样式
        // Width and height are both the screen width, so the circular crop area is square.
        option.focusWidth = ScreenUtils.getScreenWidth()                     // 裁剪框宽度取屏幕宽度
        option.focusHeight = ScreenUtils.getScreenWidth()                    // 裁剪框高度取屏幕宽度
        imagePicker.option = option
    }

    // 获取数据回调
    private fun getResultData(activityResult: ActivityResult) {
        // The picker returns its selection under "extra_result_items"; only the first item is
        // used, matching selectMax 1.
        val images = activityResult.data?.getSerializableExtra("extra_result_items") as ArrayList<*>
        if (images.isNotEmpty()) updateAvatar(images[0] as GLImage)
    }

    // 更新头像
    private fun updateAvatar(image: GLImage) {
        // The outcome comes back asynchronously through putState for the progress display and
        // through putResult for the URL.
        avatarModel.uploadHeadImgToOSS(this, File(image.path))
    }
}
