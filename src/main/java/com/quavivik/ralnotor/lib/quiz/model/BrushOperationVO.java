/*
 * Brush stroke operation holding its path as a list of integer points, filled either directly or
 * by parsing a text path.
 */
package com.quavivik.ralnotor.lib.quiz.model;

import java.util.ArrayList;

public class BrushOperationVO extends OperationVO {
	private static final long serialVersionUID = -9009114462502643092L;

    public static class Point2 {
        public int x;
        public int y;
    }
	
	
	private ArrayList<Point2> points = new ArrayList<Point2>();
	public ArrayList<Point2> getPoints() {
		return points;
	}
	public void setPoints(ArrayList<Point2> points) {
		this.points = points;
	}

    /**
     * Replaces all points from "x,y" pairs separated by "|", e.g. "10,20|15,25" gives (10,20) then
     * (15,25); a pair without a comma or with non-numeric text throws, leaving the points parsed
     * so far.
     */
    public void setPath(String pathStr) {
        points.clear();
        String[] parts = pathStr.split("\\|");
        for(String part : parts){
            String[] minuParts  = part.split(",");
            Point2 point = new Point2();
            point.x = Integer.valueOf(minuParts[0]);
            point.y = Integer.valueOf(minuParts[1]);
            points.add(point);
        }
    }
}
