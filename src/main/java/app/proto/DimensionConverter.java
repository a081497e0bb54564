/*
 * Converts a style length to pixels. Points scale by 4/3, em by 16, and percentages pass through
 * truncated. Density scaling applies only while lesson info exists, so 12pt becomes 16, then 32 at
 * density 2.
 */
package app.proto;

import com.quavivik.htmlparse.style.StyleValue;

public class DimensionConverter {
	
	/**
	 * 获取转换成像素的尺寸
	 * @param px 像素值
	 * @param unit 单位
	 * @return 像素大小
	 */
	public static int toPixels(float px,StyleValue.Unit unit){
		if(unit == StyleValue.Unit.PX){
			px=px*1;
		}else if(unit == StyleValue.Unit.PT){
			px=px*4/3;
		}else if(unit == StyleValue.Unit.EM){
			px=px*16;
		}else if(unit == StyleValue.Unit.PERCENTAGE){
			return (int)px;
		}
		if(PlayerSession.getInstance().getLessonInfo()==null){
			return (int)px;
		}else{
			ScreenMetrics.refresh();
			return Math.round(px*ScreenMetrics.getDensity());
		}
	}
	
}
