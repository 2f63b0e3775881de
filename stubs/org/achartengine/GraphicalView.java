// Stand-in for AChartEngine's org.achartengine.GraphicalView: a View that draws a line chart (axes, grid, labels, series, legend).
package org.achartengine;

import java.util.Map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws a line chart on each onDraw: axis ranges from the data unless the renderer fixes them,
 * then Y grid and labels, X text and number labels, axes and titles, each series clipped to the
 * plot height, and the legend. It is built straight from a dataset and a renderer, and it has no
 * touch handling, so the renderer's pan, zoom, zoom-button and click settings change nothing here,
 * while AChartEngine's GraphicalView wraps a chart object and pans and zooms on touch.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** A value the chart can place: Double.MAX_VALUE and the like stand for "no reading". */
	private static boolean isPlottable(double v) {
		return !Double.isNaN(v) && !Double.isInfinite(v) && Math.abs(v) < Float.MAX_VALUE / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int[] m = renderer.getMargins();
		int legend = renderer.isShowLegend() ? Math.max(renderer.getLegendHeight(), (int) (renderer.getLegendTextSize() * 2)) : 0;
		Rect plot = new Rect(m[1], m[0], width - m[3], height - m[2] - legend);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}

		// the axis ranges: the renderer's, else the data's
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				double y = series.getY(i);
				if (isPlottable(x) && isPlottable(y)) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		if (!Double.isNaN(renderer.getXAxisMin())) minX = renderer.getXAxisMin();
		if (!Double.isNaN(renderer.getXAxisMax())) maxX = renderer.getXAxisMax();
		if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
		if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
		if (minX > maxX) { minX = 0; maxX = 1; }
		if (minY > maxY) { minY = 0; maxY = 1; }
		if (minX == maxX) { minX -= 1; maxX += 1; }
		if (minY == maxY) { minY -= 1; maxY += 1; }
		double xScale = plot.width() / (maxX - minX);
		double yScale = plot.height() / (maxY - minY);

		// backgrounds
		canvas.drawColor(renderer.getMarginsColor());
		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(plot, paint);
		}

		// Y scale: grid lines and labels
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setTextSize(renderer.getLabelsTextSize());
		int yLabels = renderer.getYLabels();
		for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
			double value = minY + (maxY - minY) * i / yLabels;
			float y = (float) (plot.bottom - (value - minY) * yScale);
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getYLabelsColor(0));
			Paint.Align align = renderer.getYLabelsAlign();
			paint.setTextAlign(align);
			float labelX = align == Paint.Align.RIGHT ? plot.left - 4 : align == Paint.Align.LEFT ? 4 : plot.left / 2f;
			canvas.drawText(formatNumber(value), labelX, y + renderer.getLabelsTextSize() / 3, paint);
			paint.setStyle(Paint.Style.STROKE);
		}

		// X scale: text labels, or numbers
		paint.setTextAlign(renderer.getXLabelsAlign());
		float labelY = plot.bottom + renderer.getLabelsTextSize() * 1.4f;
		Map<Double, String> textLabels = renderer.getXTextLabels();
		for (Map.Entry<Double, String> e : textLabels.entrySet()) {
			drawXLabel(canvas, plot, (float) (plot.left + (e.getKey() - minX) * xScale), labelY, e.getValue());
		}
		int xLabels = renderer.getXLabels();
		for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
			double value = minX + (maxX - minX) * i / xLabels;
			drawXLabel(canvas, plot, (float) (plot.left + (value - minX) * xScale), labelY, formatNumber(value));
		}

		// axes
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

		// axis titles
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getAxisTitleTextSize());
		if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
			// at the right end of the X axis, in the row of its labels
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(renderer.getXTitle(), width - 2, labelY, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		if (renderer.getYTitle() != null && renderer.getYTitle().length() > 0) {
			canvas.save();
			float tx = renderer.getAxisTitleTextSize();
			canvas.rotate(-90, tx, plot.centerY());
			canvas.drawText(renderer.getYTitle(), tx, plot.centerY(), paint);
			canvas.restore();
		}

		// the series, kept to the height of the plot
		canvas.save();
		canvas.clipRect(0, plot.top, width, plot.bottom);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			drawSeries(canvas, plot, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s), minX, minY, xScale, yScale);
		}
		canvas.restore();

		// legend
		if (legend > 0) {
			paint.setTextSize(renderer.getLegendTextSize());
			paint.setTextAlign(Paint.Align.LEFT);
			float x = plot.left;
			float y = height - legend / 2f;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
				paint.setColor(r.getColor());
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(Math.max(2, r.getLineWidth()));
				canvas.drawLine(x, y, x + 30, y, paint);
				paint.setStyle(Paint.Style.FILL);
				String title = dataset.getSeriesAt(s).getTitle();
				canvas.drawText(title, x + 36, y + renderer.getLegendTextSize() / 3, paint);
				x += 36 + paint.measureText(title) + 24;
			}
		}
	}

	private void drawXLabel(Canvas canvas, Rect plot, float x, float y, String text) {
		paint.setStyle(Paint.Style.FILL);
		if (renderer.isShowGrid()) {
			paint.setColor(renderer.getGridColor());
			paint.setStrokeWidth(1);
			canvas.drawLine(x, plot.top, x, plot.bottom, paint);
		}
		paint.setColor(renderer.getXLabelsColor());
		paint.setTextSize(renderer.getLabelsTextSize());
		canvas.drawText(text, x, y, paint);
	}

	private void drawSeries(Canvas canvas, Rect plot, XYSeries series, XYSeriesRenderer r, double minX, double minY,
			double xScale, double yScale) {
		int n = series.getItemCount();
		float[] xs = new float[n];
		float[] ys = new float[n];
		boolean[] present = new boolean[n];
		for (int i = 0; i < n; i++) {
			present[i] = isPlottable(series.getX(i)) && isPlottable(series.getY(i));
			if (present[i]) {
				xs[i] = (float) (plot.left + (series.getX(i) - minX) * xScale);
				ys[i] = (float) (plot.bottom - (series.getY(i) - minY) * yScale);
			}
		}
		// each run of points with readings is one piece of line
		Path line = new Path();
		Path fill = new Path();
		int i = 0;
		while (i < n) {
			if (!present[i]) {
				i++;
				continue;
			}
			int start = i;
			line.moveTo(xs[i], ys[i]);
			fill.moveTo(xs[i], plot.bottom);
			fill.lineTo(xs[i], ys[i]);
			while (i + 1 < n && present[i + 1]) {
				i++;
				line.lineTo(xs[i], ys[i]);
				fill.lineTo(xs[i], ys[i]);
			}
			fill.lineTo(xs[i], plot.bottom);
			fill.lineTo(xs[start], plot.bottom);
			fill.close();
			i++;
		}
		if (r.isFillBelowLine()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getFillBelowLineColor());
			canvas.drawPath(fill, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r.getLineWidth());
		paint.setColor(r.getColor());
		canvas.drawPath(line, paint);

		for (int k = 0; k < n; k++) {
			if (!present[k]) {
				continue;
			}
			if (r.getPointStyle() == PointStyle.CIRCLE) {
				paint.setColor(r.getColor());
				paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setStrokeWidth(r.getPointStrokeWidth());
				canvas.drawCircle(xs[k], ys[k], renderer.getPointSize(), paint);
			}
			if (r.isDisplayChartValues()) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(r.getColor());
				paint.setTextSize(r.getChartValuesTextSize());
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(formatNumber(series.getY(k)), xs[k], ys[k] - renderer.getPointSize() - 4, paint);
			}
		}
	}

	private static String formatNumber(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(Math.round(value * 100) / 100.0);
	}
}
