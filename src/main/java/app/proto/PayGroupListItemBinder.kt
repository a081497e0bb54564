/*
 * Binds a pay-group item as an inner view: the flag is set before the parent binding, then the
 * view gets observableG's "data" object.
 */
package app.proto

import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemPayGroup

class PayGroupListItemBinder : PaidLiveCard() {

    override fun bindView(view: View) {
        bindPayGroup(view as ListItemPayGroup)
    }

    override fun bindPayGroup(view: ListItemPayGroup) {
        view.innerView = true
        super.bindPayGroup(view)
        view.bindJson(observableG?.getJSONObject("data"))
    }
}
