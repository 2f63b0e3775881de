// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer: how one series of a line chart is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

	private int color = Color.BLUE;
	private PointStyle pointStyle;
	private float lineWidth = 1;
	private float pointStrokeWidth = 1;
	private boolean fillPoints;
	private boolean fillBelowLine;
	private int fillBelowLineColor = Color.argb(125, 0, 0, 200);
	private boolean displayChartValues;
	private float chartValuesTextSize = 10;

	/** Colour of the line and its points. */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** Shape drawn at each point; none when not set. */
	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/** Width of the outline of points that are not filled. */
	public void setPointStrokeWidth(float width) {
		this.pointStrokeWidth = width;
	}

	public float getPointStrokeWidth() {
		return pointStrokeWidth;
	}

	/** Points are drawn filled (else as outlines). */
	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	/** The area between the line and the X axis is filled. */
	public void setFillBelowLine(boolean fill) {
		this.fillBelowLine = fill;
	}

	public boolean isFillBelowLine() {
		return fillBelowLine;
	}

	public void setFillBelowLineColor(int color) {
		this.fillBelowLineColor = color;
	}

	public int getFillBelowLineColor() {
		return fillBelowLineColor;
	}

	/** Each point's Y value is written beside it. */
	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setChartValuesTextSize(float size) {
		this.chartValuesTextSize = size;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}
}
