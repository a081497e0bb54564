/*
 * Debug menu built entirely in code as a ListView of the debug_tool string array. The first row
 * opens the diagnose screen. The second row copies the app's private log directory to a folder on
 * external storage and shows the target path in a toast. copyFolder walks a directory recursively,
 * copying each regular file byte for byte through a 5 KB buffer and descending into each
 * subfolder. Failures are printed rather than thrown.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.module.settings.ui.DiagnoseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.proto.ActivityNavigator;
import app.proto.ToastUtils;

public class DebugActivity extends AbstractActivity {
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured in a final local because inside the anonymous listener, this refers to the
		// listener and not to the activity.
		final DebugActivity activity = this;
		final ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().
				getStringArray(R.array.debug_tool)));

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past 1 match no case and do nothing.
				switch(position) {
				case 0:
					Intent intent = new Intent();
	            	intent.setClass(activity, DiagnoseActivity.class);
	                startActivity(intent);
	                ActivityNavigator.overrideEnterTransition(activity);
	                break;
				case 1: {
                    String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/ralnotor-log";
                    // getDir opens the directory and creates it if needed, inside the app's
                    // private data, and mode 0 is MODE_PRIVATE.
                    File dir = getBaseContext().getDir("log", 0);
                    copyFolder(dir.getAbsolutePath(), targetPath);
                    ToastUtils.showLong(getBaseContext(), "copy log to " + targetPath);
                    break;
				 }
				}
			}
		});
		setContentView(list);
	}

    public  void copyFolder(String fromPath, String tarPath){
        try {
            (new File(tarPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File fromDir = new File(fromPath);
            int BUFFER_SIZE = 5 * 1024;
            // If fromPath is not a directory, list() returns null, and the exception thrown at the
            // loop is caught below.
            String[] file = fromDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // This avoids a doubled separator: "/a/" plus "x" and "/a" plus "/" plus "x" both
                // give "/a/x".
                if (fromPath.endsWith(File.separator)) {
                    temp = new File(fromPath + file[i]);
                } else {
                    temp = new File(fromPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    // The nested finally blocks close the output and then the input, even when a
                    // read or write throws.
                    try {
                        FileOutputStream output = new FileOutputStream(tarPath + "/" + (temp.getName()).toString());
                        try {
                            byte[] b = new byte[BUFFER_SIZE];
                            int len;
                            while ((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
                if (temp.isDirectory()) {// 如果是子文件夹
                    // The recursive call has its own try/catch, so a failure inside a subfolder
                    // ends only that subfolder's copy and this loop goes on.
                    copyFolder(fromPath + "/" + file[i], tarPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }
}
