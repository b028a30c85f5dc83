/*
 * Draws a dashed timeline with dots beside each moment in a RecyclerView backed by
 * MomentLineAdapter. On every onDrawOver pass it rebuilds itemStates, keyed by adapter position,
 * by comparing each moment's calendar day with the days of its neighbours; header and footer
 * positions get None. It then walks the attached child views and anchors a dot to the right of
 * each child's side-time TextView. Line segments go up, down, both ways or nowhere depending on
 * the state, so consecutive moments of the same day appear joined.
 */
package com.syralia.cca.module.moment.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentLineAdapter;

import java.util.List;

/**
 * 时间轴线绘制。
 */
public class TimeLineItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "TimeLineItemDecoration";

    private enum DataType {
        Single,
        ConnectTop,
        ConnectBottom,
        ConnectBoth,
        None,
    }

    private Context context;

    /**
     * Maps adapter position to drawing state; data rows sit at their data index plus the header
     * count, matching getChildAdapterPosition.
     */
    private SparseArray<ItemState> itemStates;

    private Paint dotPaint;//绘制中心圆点
    private Paint linePaint;//绘制连接虚线

    private int lineColor;//线和点的颜色

    private int horizontalOffset;//左边时间到中心线到间距。
    private int dotRadius;//原点半径

    public TimeLineItemDecoration(Context context) {
        this.context = context;
        itemStates = new SparseArray<>();

        lineColor = context.getResources().getColor(R.color.base_gray_e6e6e6);

        horizontalOffset = DensityUtils.dpToPx(context, 13);
        dotRadius = DensityUtils.dpToPx(context, 3);//圆半径

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dotPaint.setColor(lineColor);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        // Dash pattern of 2 px drawn then a 2 px gap, with a 1 px stroke, in the same colour as
        // the dots.
        linePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
    }

    private void computeItemState(MineMoment pre, MineMoment current,
                                  MineMoment next, int pos, int headerCount, int footerCount) {
        // Shifted by the header count so the key equals the item's adapter position, e.g. data
        // index 0 with one header is stored at 1.
        int i = pos + headerCount;

        String pStrDate = null;
        if (pre != null) {
            pStrDate = DateFormatUtils.formatDate(pre.getCreated(), "yyyy/MM/dd");
        }

        // Days are compared as yyyy/MM/dd strings in the device's default time zone, so two
        // moments a minute apart across midnight count as different days.
        String cStrDate = DateFormatUtils.formatDate(current.getCreated(), "yyyy/MM/dd");

        String nStrDate = null;
        if (next != null) {
            nStrDate = DateFormatUtils.formatDate(next.getCreated(), "yyyy/MM/dd");
        }


        boolean top = false;
        boolean bottom = false;

        if (pStrDate == null) {
            top = false;
        } else {
            top = cStrDate.equals(pStrDate);
        }

        if (nStrDate == null) {
            bottom = false;
        } else {
            bottom = cStrDate.equals(nStrDate);
        }


        // For three moments on one day followed by a lone one, the states are ConnectBottom,
        // ConnectBoth, ConnectTop, then Single. The four branches cover every top/bottom pair, so
        // data rows never keep None.
        DataType type = DataType.None;
        if (top && bottom) {
            type = DataType.ConnectBoth;
        } else if (top && !bottom) {
            type = DataType.ConnectTop;
        } else if (!top && bottom) {
            type = DataType.ConnectBottom;
        } else if (!top && !bottom) {
            type = DataType.Single;
        }

        ItemState state = new ItemState(type, false);
        itemStates.put(i, state);
    }

    private void drawConnectBoth(Canvas c, RecyclerView parent, View view, PointF centerPoint) {
        Path path = new Path();
        // Coordinates are in the parent's space: view.getTop() and getBottom() bound the segment
        // to this child's full height, so adjacent ConnectBoth rows form one continuous line.
        path.moveTo(centerPoint.x, view.getTop());
        path.lineTo(centerPoint.x, view.getBottom());
        c.drawPath(path, linePaint);

        c.drawCircle(centerPoint.x, centerPoint.y, dotRadius, dotPaint);
    }

    private void drawConnectBottom(Canvas c, RecyclerView parent, View view, PointF centerPoint) {
        Path path = new Path();
        // The line runs from the dot down to the child's bottom edge, meeting the next same-day
        // row.
        path.moveTo(centerPoint.x, centerPoint.y);
        path.lineTo(centerPoint.x, view.getBottom());
        c.drawPath(path, linePaint);

        c.drawCircle(centerPoint.x, centerPoint.y, dotRadius, dotPaint);
    }

    private void drawConnectTop(Canvas c, RecyclerView parent, View view, PointF centerPoint) {
        Path path = new Path();
        // The line runs from the dot up to the child's top edge, meeting the previous same-day
        // row.
        path.moveTo(centerPoint.x, centerPoint.y);
        path.lineTo(centerPoint.x, view.getTop());
        c.drawPath(path, linePaint);

        c.drawCircle(centerPoint.x, centerPoint.y, dotRadius, dotPaint);
    }

    private void drawSingle(Canvas c, RecyclerView parent, View view, PointF centerPoint) {
        c.drawCircle(centerPoint.x, centerPoint.y, dotRadius, dotPaint);
    }

    /**
     * Positions below headerCount and at or past count minus footerCount are headers and footers
     * and get None; the data range is filled by a single computeAllStates call.
     */
    private void initItemStates(MomentLineAdapter adapter) {
        int i;

        int count = adapter.getItemCount();
        Logger.log("itemcount=" + count);
        int footerCount = adapter.getFooterLayoutCount();
        int headerCount = adapter.getHeaderLayoutCount();

        for (i = 0; i < count; i++) {
            if (i < headerCount) {
                //header
                Logger.log("put i=" + i);
                itemStates.put(i, new ItemState(DataType.None)); //Header view
            } else if (i < count - footerCount) {
                // computeAllStates fills every data position at once, so it runs only at the first.
                if (i == headerCount) {
                    computeAllStates(adapter, headerCount, footerCount);
                }
            } else {
                Logger.log("put i=" + i);
                itemStates.put(i, new ItemState(DataType.None)); //footer view
            }
        }
    }

    private void computeAllStates(MomentLineAdapter adapter, int headerCount, int footerCount) {
        List<MineMoment> data = adapter.getData();

        // Neighbours are null at both ends of the list, so the first moment never connects upward
        // and the last never connects downward.
        for (int i = 0; i < data.size(); i++) {
            MineMoment current;
            MineMoment pre = null;
            MineMoment next = null;

            current = data.get(i);
            if (i == 0) {
                pre = null;
            } else {
                pre = data.get(i - 1);
            }

            if (i == data.size() - 1) {
                next = null;
            } else {
                next = data.get(i + 1);
            }

            computeItemState(pre, current, next, i, headerCount, footerCount);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is drawn beneath the items; all timeline drawing happens in onDrawOver, on top
        // of the children.
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The cast assumes the RecyclerView's adapter is a MomentLineAdapter; empty data skips
        // drawing entirely.
        MomentLineAdapter adapter = (MomentLineAdapter) parent.getAdapter();
        Logger.log("onDrawOver");
        if (adapter.getData().size() == 0) {
            return;
        }

        int childCount = parent.getChildCount();

        // States are rebuilt and the timeline drawn on every pass.
        initItemStates(adapter);

        for (int i = 0; i < childCount; i++) {
            View moment_child_view = parent.getChildAt(i);
            // Children with no stored state, such as one whose adapter position is NO_POSITION
            // during a removal, are skipped.
            ItemState itemState = itemStates.get(parent.getChildAdapterPosition(moment_child_view));
            if (itemState == null) {
                continue;
            }

            DataType type = itemState.getType();
            if (type == DataType.None) {
                continue;
            }

            TextView tvSideTime = moment_child_view.findViewById(com.syralia.cca.module.moment.R.id.moment_time_line_side_time);//侧边时间
            // A child without the side-time view ends the whole pass, so later children in this
            // frame get no timeline.
            if (tvSideTime == null) {
                Logger.log("time textview==null");
                return;
            }

            int lineTop = tvSideTime.getTop();
            int lineLeft = tvSideTime.getLeft();
            int lineRight = tvSideTime.getRight();
            int lineBottom = tvSideTime.getBottom();

            PointF centerPoint = new PointF();
            // x is the TextView's right edge plus the 13 dp offset. y adds the child's top to the
            // TextView's vertical centre, e.g. child top 500 and TextView 20..60 give y 540.
            centerPoint.x = lineRight + horizontalOffset;//x向右偏移
            centerPoint.y = moment_child_view.getTop() + lineTop + (lineBottom - lineTop) / 2;//y方向居中

            // ConnectTop and ConnectBoth keep the unshifted centre.
            if (type == DataType.ConnectTop) {
                drawConnectTop(c, parent, moment_child_view, centerPoint);
            } else if (type == DataType.ConnectBottom) {
                LinearLayout yearWrapper = moment_child_view.findViewById(com.syralia.cca.module.moment.R.id.moment_time_line_year_date_layout);////年月日视图,需要为gone就算离中心点 的距离
                LinearLayout dayWrapper = moment_child_view.findViewById(com.syralia.cca.module.moment.R.id.moment_time_line_date_layout);//星期视图，需要为gone，就算离中心点 的距离
                // The dot moves down past the year/date header (70 dp) and the weekday header (60
                // dp) when they are visible. With both shown it sits 130 dp lower, and the
                // downward line starts there.
                int topY = 0;
                if (yearWrapper.getVisibility() ==  View.GONE) {
                    topY = 0;
                } else {
                    topY = DensityUtils.dpToPx(context, 70);
                }

                if (dayWrapper.getVisibility() ==  View.GONE) {
                    topY += 0;
                } else {
                    topY += DensityUtils.dpToPx(context, 60);
                }
                centerPoint.y += topY;

                drawConnectBottom(c, parent, moment_child_view, centerPoint);
            } else if (type == DataType.ConnectBoth) {
                drawConnectBoth(c, parent, moment_child_view, centerPoint);
            } else if (type == DataType.Single) {
                // Same shift as ConnectBottom, but only the dot is drawn.
                LinearLayout yearWrapper = moment_child_view.findViewById(com.syralia.cca.module.moment.R.id.moment_time_line_year_date_layout);//年月日视图
                LinearLayout dayWrapper = moment_child_view.findViewById(com.syralia.cca.module.moment.R.id.moment_time_line_date_layout);//星期视图
                if (yearWrapper.getVisibility() ==  View.GONE) {
                    centerPoint.y += 0;
                } else {
                    centerPoint.y += DensityUtils.dpToPx(context, 70);
                }
                if (dayWrapper.getVisibility() ==  View.GONE) {
                    centerPoint.y += 0;
                } else {
                    centerPoint.y += DensityUtils.dpToPx(context, 60);
                }
                drawSingle(c, parent, moment_child_view, centerPoint);
            }
        }
    }

    /**
     * Per-position drawing state; only its type affects drawing in this class.
     */
    private class ItemState {
        private DataType type = DataType.None;
        private boolean extra = false;

        public ItemState(DataType type) {
            this.type = type;
        }

        public ItemState(DataType type, boolean extra) {
            this.extra = extra;
            this.type = type;
        }

        public DataType getType() {
            return type;
        }

        public boolean getExtra() {
            return extra;
        }

        public void setExtra(boolean extra) {
            this.extra = extra;
        }

        public void setType(DataType type) {
            this.type = type;
        }
    }
}
