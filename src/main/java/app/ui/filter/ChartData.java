/*
 * Holds one chart series: its values, a matching string label per value, a count, and drawing
 * defaults set in the constructor.
 */
package app.ui.filter;

import java.util.ArrayList;
import java.util.List;

public class ChartData {

    public List<Float> values;
    public List<String> labels;
    public int count;

    public int color;
    public float textSize;
    public float strokeWidth;
    public boolean selected;

    public ChartData(List<Float> values, int count) {
        this.values = values;

        this.count = count;

        labels = new ArrayList<>();
        // Labels come from Float.toString, so 1.5f gives "1.5"; a null element would throw here.
        for (int i = 0; i < this.values.size(); i++) {
            labels.add(this.values.get(i).toString());
        }

        this.color = 0xFF9E9E9E;
        this.textSize = 30f;
        this.strokeWidth = 1f;
        this.selected = false;
    }
}
