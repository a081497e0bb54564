/*
 * Handles taps on links in parsed HTML text by splitting the URL on "||" and acting on its parts.
 * An event:note link shows its third part as plain text in a dialog. An http or https URL opens in
 * a viewing activity. An event:show link shows the image file named by its second part, read from
 * the current player item's media folder.
 */
package com.quavivik.htmlparse.spans;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.ocs.player.entity.OCSItemEntity;

import app.proto.OcsPlayerModel;

public class HJURLSpan extends URLSpan {

    public HJURLSpan(String url){
        super(url);
    }

    @Override
    public void onClick(View widget) {
        String strURL = getURL();
        Context context = widget.getContext();

        // For example, "event:note||x||<b>Hi</b>" splits into three parts, and after Html.fromHtml
        // strips the markup the dialog shows "Hi".
        String[] pair = strURL.split("\\|\\|");
        if (pair[0].equals("event:note")) {
            pair[2] = Html.fromHtml(pair[2]).toString();
            Dialog dlg = new AlertDialog.Builder(context)
            .setMessage(pair[2])
            .create();
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
            
        } else if (strURL.startsWith("http://") || strURL.startsWith("https://")) {
            try {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(strURL));
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            } 
            
        } else if (pair[0].equals("event:show")) {
            OCSItemEntity ent = OcsPlayerModel.getInstance().getCurrentItem();
            String mediaPath = "";
            if (ent != null) {
                mediaPath = ent.mMediaPath;
            } 
            
            // With no current item the path stays empty and no dialog opens.
            if (!mediaPath.equals("")) {        
                Bitmap bmp = BitmapFactory.decodeFile(mediaPath + "/" + pair[1]);
                ImageView iv = new ImageView(context);
                iv.setImageBitmap(bmp);
                
                Dialog dlg = new AlertDialog.Builder(context)
                .setView(iv)
                .create();
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            }
        }
    }

}
