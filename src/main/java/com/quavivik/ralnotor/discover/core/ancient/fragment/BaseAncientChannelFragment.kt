/*
 * Reads the channel id, channel name and inner flag from the fragment arguments, then tells the
 * container engine which view, container or binder class renders each numeric card type and each
 * container name. The inner flag only chooses which binder draws the program and pay-group cards;
 * the data classes stay the same either way. configureEngineBuilder reads isInner, so onCreate
 * must have filled it before the engine builder is configured.
 */
package com.quavivik.ralnotor.discover.core.ancient.fragment

import android.os.Bundle
import app.proto.BannerContainer
import app.proto.CellClickHandler
import app.proto.ContainerEngine
import app.proto.FourColumnContainer
import app.proto.InnerProgramListItemBinder
import app.proto.PaidLiveCard
import app.proto.PayGroupListItemBinder
import app.proto.ProgramListItemBinder
import app.proto.ProjectListItemBinder
import app.proto.SchemeClickListener
import app.proto.ThreeColumnContainer
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.BannerItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.GridLeftImageRightTextItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.GridTopImageBottomTextItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListFooterItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListHeaderItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentCustom
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramLive
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramReview
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramTrailer
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProject
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentUser
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemPayGroup
import com.quavivik.ralnotor.discover.core.common.fragment.BaseContainerFragment

/**
 * Subclasses pass their channel through the same argument keys, "ex_is_inner", "ex_channel_name"
 * and "ex_channel_id", which onCreate reads.
 */
open class BaseAncientChannelFragment : BaseContainerFragment() {

    var isInner: Boolean = false
    var channelId: String = ""
    var channelName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an arguments bundle, all three fields go back to their defaults of empty strings
        // and false.
        if (arguments == null) {
            channelName = ""
            channelId = ""
            isInner = false
        } else {
            // A missing key falls back to the same defaults: false from getBoolean, and "" from
            // the elvis operator where getString returns null.
            isInner = arguments?.getBoolean("ex_is_inner") ?: false
            channelName = arguments?.getString("ex_channel_name") ?: ""
            channelId = arguments?.getString("ex_channel_id") ?: ""
        }
    }

    /**
     * Cell clicks from the engine are handed to a SchemeClickListener.
     */
    override fun createEngineDelegate(): CellClickHandler {
        return SchemeClickListener()
    }

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        //轮播
        builder.registerView(10001, BannerItem::class.java)

        builder.registerContainer("container-banner", BannerContainer::class.java)
        //图标
        builder.registerView(200, GridTopImageBottomTextItem::class.java)
        builder.registerView(201, GridLeftImageRightTextItem::class.java)
        builder.registerContainer("container-threeColumn", ThreeColumnContainer::class.java)
        builder.registerContainer("container-fourColumn", FourColumnContainer::class.java)
        //直播间
        if (isInner) {
            // Inner pages draw card types 1011, 1012, 1013 and 1021 with
            // InnerProgramListItemBinder, and 1041 with PayGroupListItemBinder.
            builder.registerBinder(1011, InnerProgramListItemBinder::class.java, ListItemContentProgramLive::class.java)
            builder.registerBinder(1012, InnerProgramListItemBinder::class.java, ListItemContentProgramTrailer::class.java)
            builder.registerBinder(1013, InnerProgramListItemBinder::class.java, ListItemContentProgramReview::class.java)
            builder.registerBinder(1021, InnerProgramListItemBinder::class.java, ListItemContentCustom::class.java)
            builder.registerBinder(1041, PayGroupListItemBinder::class.java, ListItemPayGroup::class.java)
        } else {
            // Other pages bind the same four program data classes with ProgramListItemBinder.
            builder.registerBinder(1011, ProgramListItemBinder::class.java, ListItemContentProgramLive::class.java)
            builder.registerBinder(1012, ProgramListItemBinder::class.java, ListItemContentProgramTrailer::class.java)
            builder.registerBinder(1013, ProgramListItemBinder::class.java, ListItemContentProgramReview::class.java)
            builder.registerBinder(1021, ProgramListItemBinder::class.java, ListItemContentCustom::class.java)

            // For type 1041, PaidLiveCard is the binder on pages that are not inner.
            builder.registerBinder(1041, PaidLiveCard::class.java, ListItemPayGroup::class.java)
        }
        //项目
        builder.registerBinder(1051, ProjectListItemBinder::class.java, ListItemContentProject::class.java)
        //列表页二级入口
        builder.registerView(1031, ListItemContentUser::class.java)
        builder.registerContainer("container-threeColumn", ThreeColumnContainer::class.java)
        // The header and footer item types 1061 and 1062, like 1031 and the project binder 1051,
        // are registered whatever isInner is.
        builder.registerView(1061, ListHeaderItem::class.java)
        builder.registerView(1062, ListFooterItem::class.java)
    }
}
