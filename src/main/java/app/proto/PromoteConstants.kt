/*
 * Gathers constants for the promoter screens in one companion: bundle key strings, request codes
 * for the edit, detail, delete and add-member actions, page sizes of 10, 20 and 30, and numbers
 * for selection states and checkbox modes. It also holds two sentinels of -1 and two relative URL
 * paths. Most fields are vars with private setters, and a few are const or plain val.
 */
package app.proto

/**
 * Description: 参数设置
 *
 */
class PromoteConstants {

    companion object {

        /**
         * Every bundle key in this companion starts with extra_bundle_promoters_ and differs from
         * the others only in its suffix.
         */
        var keyDetailInfo = "extra_bundle_promoters_detail_info"
            private set

        // 菜单-编辑操作
        var requestCodeEdit = 0x1001
            private set

        // 菜单-查看详情操作
        var requestCodeDetail = 0x1002
            private set

        // 菜单-删除操作
        var requestCodeDelete = 0x2002
            private set

        // 推广通-添加成员
        var requestCodeAddUsers = 0x2001
            private set

        // 分页参数-小
        var pageSizeSmall = 10
            private set

        // 分页参数-大
        var pageSizeLarge = 20
            private set

        // 分页参数
        var pageSizeMax = 30
            private set

        // 成员列表Item选择状态，未选择
        const val noneState = 0x0000

        // 成员列表Item选择状态，选中
        const val checkedState = 0x0001

        // 控制checkbox显示状态,没有出现
        val modeNone = 0x0000

        // 控制checkbox显示状态，单选
        var modeSingle = 0x0001
            private set

        // 控制checkbox显示状态，多选
        var modePartial = 0x0002
            private set

        // 控制checkbox显示状态，列表模式
        var modeAll = 0x0003
            private set

        // 控制listView模式，选择部分的展开收缩状态
        const val partialState = 0x0002

        // 控制listView模式，选择全部时候的选择状态
        const val allState = 0x0001

        // 控制listView模式，选择框选中的选中状态
        var selectState = 0x0001
            private set

        /**
         * Holds 1, as do selectState, defaultSelected and allState, so each value means something
         * only against the field it is compared with.
         */
        var selectDefaultState = 0x0001
            private set

        // 控制listView模式，选择框全选中的选中状态
        var selectAllState = 0x0002
            private set

        // 根据状态NoSelection获取默认值
        var defaultSelected = 0x0001
            private set

        /**
         * noSelection and invalidId both hold -1, a value no list position can take.
         */
        var noSelection = -0x0001
            private set

        var invalidId = -0x0001
            private set

        var keyRankLevel = "extra_bundle_promoters_rank_level"
            private set

        var keyAllPromoters = "extra_bundle_promoters_all"
            private set

        // 列表数据状态更新
        var keyDeleteUpdate = "extra_bundle_promoters_delete_update"
            private set

        var keyAddUserIds = "extra_bundle_promoters_add_user_id_list"
            private set

        var keyDeleteUserIds = "extra_bundle_promoters_delete_user_id_list"
            private set

        var keyPartialCount = "extra_bundle_promoters_partial_count"
            private set

        /**
         * Both URL paths are relative, with a trailing slash and no leading one.
         */
        var urlManageInvite = "m/distribution/manage/invite/"
            private set

        var urlPromoterContact = "m/distribution/promoter/contact/"
            private set
    }
}
