/*
 * Shows a bottom dialog listing report types and passes the chosen type's code to a listener. The
 * names and type items are read only once, in the constructor, from the stored user report data,
 * so later changes to that data need a new helper. showDialog builds a fresh dialog on each call,
 * and a click maps the row position straight to the same index in the item list.
 */
package app.proto;

import android.app.Activity;
import android.content.DialogInterface;

import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.List;

public class ReportDialogHelper {

	private BottomItemDialog dialog;

	private List<ReportTypeItem> reportTypeItems;

	private String[] reportTypeNames;

	private Activity activity;

	private OnReportTypeListener listener;

	public interface OnReportTypeListener {
		void onReportTypeSelected(int reportType);
	}

	public ReportDialogHelper(Activity activity) {
		this.activity = activity;
		loadReportTypes();
	}

	private void loadReportTypes() {
		ReportTypeVo reportTypeVo = NameFormatter.parseReportTypes(UserPreferences.getInstance().getUserReport());
		List<String> reportNames = NameFormatter.toChineseReportNames(reportTypeVo);

		if (reportNames != null && reportNames.size() > 0) {
			// The cancel label is appended last, so it follows every report name.
			reportNames.add(activity.getString(R.string.cc_pubres_action_cancel));
			reportTypeNames = reportNames.toArray(new String[reportNames.size()]);
		}

		if (reportTypeVo != null) {
			reportTypeItems = reportTypeVo.getChineseReportTypeList();
		}
	}

	public void showDialog() {
		BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
		builder.setContext(activity)
			.setTitle(activity.getString(R.string.cc_core_select_accuse_type))
			.setItems(reportTypeNames)
			.setLineHeight(8)
			.setLineColor(activity.getResources().getColor(R.color.cc_core_dialog_fengexin_color))
			.setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// Positions at or past the item list's size are ignored, and so is every click
					// while no listener is set.
					if (listener != null && reportTypeItems != null && reportTypeItems.size() > position) {
						ReportTypeItem typeItem = reportTypeItems.get(position);
						listener.onReportTypeSelected(typeItem.getReportType());
					}
				}
			});
		dialog = builder.build();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clears the field on dismiss so the helper keeps no reference to a finished
				// dialog.
				ReportDialogHelper.this.dialog = null;
			}
		});
		dialog.show();
	}

	public void setOnReportTypeListener(OnReportTypeListener listener) {
		this.listener = listener;
	}

}
