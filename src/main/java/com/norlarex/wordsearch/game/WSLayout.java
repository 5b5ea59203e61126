/*
 * Square word-search grid built as a vertical LinearLayout of row layouts, each filled with
 * inflated cell views and addressed by the flat index row * numColumns + column. Move events go to
 * handleTouch, which fixes a start cell and derives a direction and a step count from the drag
 * vector. Up or cancel goes to commitSelection, which hands the covered indices to the listener
 * and clears the selection. Found words live in state.placedWords and are painted onto a cached
 * bitmap, which onDraw draws under the live selection bar. The code assumes equal row and column
 * counts throughout.
 */
package com.norlarex.wordsearch.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.prefs.PreferenceUtils;
import com.norlarex.wordsearch.view.FontTextViewBangla;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WSLayout extends LinearLayout {

    private final float density;
    /**
     * Minimum drag distance in pixels before a direction is chosen in touch mode, 50dp rounded; at
     * density 2.0 it is 100.
     */
    private final float touchRadius;
    private int numColumns = 10;
    private int numRows = 10;
    /**
     * Text size in sp for every letter, read from R.array.font_size in setupGrid.
     */
    float fontSize;
    /**
     * Width of one cell in pixels, set in onMeasure; it is also the straight step length when a
     * drag is measured.
     */
    private int cellSize;
    private float cornerRadius;

    /**
     * Cache of all placed-word highlights; null means onDraw must rebuild it from
     * state.placedWords.
     */
    private Bitmap highlightBitmap;
    private List<View> selectedLetters;
    private Rect startRect;
    private Rect endRect;
    private Paint selectionPaint;
    private Paint highlightPaint;

    /*
    Together these values represent the user's current selection.
     */
    private Integer startIndex;
    /**
     * Number of steps beyond the start cell, so the selection covers selectedLength + 1 cells. It
     * is null while the drag is shorter than half a step.
     */
    private Integer selectedLength;
    private Direction direction;

    /**
     * Holds the placed words. It is replaced on reset and on restore, and its list is what gets
     * saved.
     */
    private SavedState state;
    private OnWordHighlightedListener wordListener;

    /**
     * Construction from code keeps the 10x10 default instead of reading the grid-size preference.
     */
    public WSLayout(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        touchRadius = (int) (50.0 * density + 0.5);
        setupGrid();
    }

    public WSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchRadius = (int) (50.0 * density + 0.5);
        // The grid size comes from the grid-size preference, defaults to 5, and sets both
        // dimensions; a non-numeric value makes parseInt throw.
        String gridSize = PreferenceUtils.getStringPreference(
                context,
                context.getResources().getString(R.string.pref_key_grid_size),
                "5");
        numColumns = Integer.parseInt(gridSize);
        numRows = numColumns;
        setupGrid();
    }

    /*
    Report the selected cells to the listener and clear the selection.
     */
    private void commitSelection() {
        // Reports only when both a direction and a length exist, so a tap or a drag shorter than
        // half a step reports nothing. The listener must be set by the time a selection completes.
        if(direction != null && selectedLength != null) {
            wordListener.onWordHighlighted(cellIndicesAlong(direction, startIndex, selectedLength));
        }

        // Clearing all three fields makes onDraw skip the selection bar and lets the next move
        // event pick a fresh start cell.
        startIndex = null;
        selectedLength = null;
        direction = null;

        postInvalidate();
    }

    /*
    Get the view at the position if the cells where treated as a single array with size
    `numColumns x numColumns`. Assumes numColumns == numRows.
     */
    private View getCellView(int position) {
        // Row is the quotient and column the remainder: with 5 columns, position 12 is row 2,
        // column 2.
        int x = (int) Math.floor((double) position / numColumns);
        int y = position % numColumns;
        LinearLayout row = (LinearLayout) getChildAt(x);
        return row.getChildAt(y);
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    /*
    Get the indices for a selection. Indices are relative to a single array of all views,
    with a size `numColumns x numColumns`.
     */
    private List<Integer> cellIndicesAlong(Direction direction, int startIdx, int length) {
        // Walks length steps from the start and adds the current cell before each step, so up to
        // length + 1 indices come back; the walk stops early once the next cell would leave the
        // grid. With 5 columns, start 7 (row 1, col 2), EAST and length 2, it adds 7, 8 and 9,
        // then column 5 is out of bounds and the loop ends.
        List<Integer> indices = new ArrayList<Integer>();
        int x = startIdx / numColumns;
        int y = startIdx % numColumns;
        for(int i = 0; i <= length; i++) {
            indices.add(y + (numColumns * x));

            // A diagonal moves both row and column because it passes one vertical test and one
            // horizontal test.
            if(direction.isNorth()) {
                x -= 1;
            }
            else if(direction.isSouth()) {
                x += 1;
            }
            if(direction.isWest()) {
                y -= 1;
            }
            else if(direction.isEast()) {
                y += 1;
            }

            // Bounds check
            if(x < 0 || y < 0 || x >= numRows || y >= numColumns) {
                break;
            }
        }
        return indices;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the placed words are restored. highlightBitmap is left as it is, so a null bitmap
        // is rebuilt from these words on the next draw.
        if (state instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState) state).getSuperState());
            this.state = (SavedState) state;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The saved state shares the live list instead of a copy.
        ss.placedWords = state.placedWords;
        return ss;
    }

    public void reset() {
        if(selectedLetters != null) {
            selectedLetters.clear();
        }
        // A fresh state and a null bitmap make the next onDraw repaint an empty highlight layer.
        state = new SavedState();
        startIndex = null;
        startRect = null;
        endRect = null;
        direction = null;
        highlightBitmap = null;
        selectedLength = null;
    }


    /*
    Process an event as a selection. When a selection is changing, redraw the view.
     */
    private void handleTouch(float eventX, float eventY) {
        // The first move event anchors the selection at the cell under the finger; if no cell is
        // hit, the next move tries again.
        if (startIndex == null) {
            int currentIndex = findCellAt((int) eventX, (int) eventY);
            if (currentIndex >= 0) {
                startRect = getViewBounds(getCellView(currentIndex));
                startIndex = currentIndex;
            }
            postInvalidate();
        } else {
            float x = eventX - startRect.centerX();
            // y is negated so that up is positive, matching the counterclockwise angles
            // Direction.fromAngle expects.
            float y = (eventY - startRect.centerY()) * -1;
            double distance = Math.hypot(x, y);
            // Small drags in touch mode keep the previous direction and length, so jitter near the
            // start cell does not change the selection.
            if(isInTouchMode() && distance < touchRadius) {
                return;
            }

            Direction oldDirection = direction;
            Integer oldLength = selectedLength;
            float angle = (float) Math.atan2(y, x);
            direction = Direction.fromAngle(angle);

            // Diagonal steps span a cell's diagonal instead of its width.
            float stepSize = cellSize;
            if(direction.isDiagonal()) {
                stepSize = (float) Math.hypot(cellSize, cellSize);
            }
            // Length is the drag distance in steps, rounded. With cellSize 100, a 250px drag east
            // gives 3 because 2.5 rounds up. The same distance on a diagonal, with a step of about
            // 141.4, gives 2.
            selectedLength = Math.round((float) distance / stepSize);
            if(selectedLength == 0) {
                selectedLength = null;
            }

            // A direction or length that differs from the values before this event rebuilds the
            // cell list and endRect and schedules a redraw.
            if(direction != oldDirection || selectedLength != oldLength) {
                List<View> newSelection = getSelectedLetters();
                if(newSelection != null) {
                    if(selectedLetters != null && !selectedLetters.isEmpty()) {
                        new ArrayList<View>(selectedLetters).removeAll(newSelection);
                    }
                    selectedLetters = newSelection;

                    if(!newSelection.isEmpty()) {
                        // endRect marks the last covered cell, and drawSelectionArrow measures the
                        // bar from startRect to it.
                        endRect = getViewBounds(newSelection.get(newSelection.size() - 1));
                    }
                    postInvalidate();
                }
            }
        }
    }

    /**
     * letters is indexed [row][column]; each cell's R.id.letter view gets the grid font size and
     * its string.
     */
    public void setLetters(String[][] letters) {
        for(int x = 0; x < letters.length; x++) {
            for(int y = 0; y < letters[x].length; y++) {
                FontTextViewBangla tv = getCellView((x * numColumns) + y)
                        .findViewById(R.id.letter);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                tv.setText(letters[x][y]);
            }
        }
    }

    public void setOnWordHighlightedListener(OnWordHighlightedListener listener) {
        wordListener = listener;
    }

    public void highlightWord(PlacedWord word) {
        // A word already in the list is ignored, so highlighting it twice neither repaints it nor
        // changes its colour.
        if(!state.placedWords.contains(word)) {
            state.placedWords.add(word);
            // The bitmap is sized from the measured size, so this needs a completed measure pass.
            if(highlightBitmap == null) {
                highlightBitmap = Bitmap.createBitmap(
                        getMeasuredWidth(),
                        getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(highlightBitmap);
            Random random = new Random();
            // Each channel is 55 to 254 and alpha is 160, keeping highlights translucent and away
            // from black. The colour is stored on the word so that later redraws reuse it.
            int r = random.nextInt(200) + 55;
            int g = random.nextInt(200) + 55;
            int b = random.nextInt(200) + 55;
            highlightPaint.setARGB(160, r, g, b);
            word.setColor(highlightPaint.getColor());
            drawWordHighlight(word, canvas, highlightPaint);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the highlight layer after reset, after restore or on the first draw, repainting
        // every placed word with its saved colour.
        if(highlightBitmap == null) {
            highlightBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas hc = new Canvas(highlightBitmap);
            for(PlacedWord word : state.placedWords) {
                drawWordHighlight(word, hc, highlightPaint);
            }
        }

        canvas.drawBitmap(highlightBitmap, 0, 0, highlightPaint);

        // The live bar is drawn over the highlights only while a full selection exists.
        if((direction != null && selectedLength != null && startIndex != null))
        {
            drawSelectionArrow(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // In the layout editor the height spec sets both sides.
        if(isInEditMode()) {
            super.onMeasure(heightSpec, heightSpec);
            setMeasuredDimension(MeasureSpec.getSize(heightSpec), MeasureSpec.getSize(heightSpec));
            cellSize = (int) ((float) getMeasuredWidth() / numColumns);
        }
        else {
            // Get the orientation
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Screen orientation, not the given specs, picks which spec sets both sides, which
            // keeps the grid square.
            boolean landscape = width > height;

            // Resize the view accordingly, forcing a square aspect ratio
            if(landscape) {
                super.onMeasure(heightSpec, heightSpec);
                setMeasuredDimension(
                        MeasureSpec.getSize(heightSpec),
                        MeasureSpec.getSize(heightSpec));
            }
            else {
                super.onMeasure(widthSpec, widthSpec);
                setMeasuredDimension(
                        MeasureSpec.getSize(widthSpec),
                        MeasureSpec.getSize(widthSpec));
            }
            // The value is truncated: a 1080px width with 10 columns gives 108px cells.
            cellSize = (int) ((float) getMeasuredWidth() / numColumns);
        }
        // Corner rounding scales with the grid: a 1080px width gives about 38.6.
        cornerRadius = getMeasuredWidth() / 28.0f;
    }

    private void drawSelectionArrow(Canvas canvas) {
        // The bar's half-height is cellSize / 3.2, which is 33.75 for 108px cells. The rect starts
        // radius behind the start centre, is extended by the centre-to-centre distance, and is
        // then rotated into place about the start cell.
        float radius = cellSize / 3.2f;
        RectF rr = new RectF(-radius, -radius, radius, radius);
        float dX = endRect.centerX() - startRect.centerX();
        float dY = (endRect.centerY() - startRect.centerY()) * -1;
        rr.right += Math.hypot(dX, dY);
        canvas.save();
        canvas.translate(startRect.centerX(), startRect.centerY());
        canvas.rotate(direction.getAngle());
        canvas.drawRoundRect(rr, cornerRadius, cornerRadius, selectionPaint);
        canvas.restore();
    }

    /*
    Draw a rounded rectangle representing a word already placed on the board.
     */
    private void drawWordHighlight(PlacedWord word, Canvas canvas, Paint paint) {
        float diagonal = (float) Math.hypot(cellSize, cellSize);
        float radius = cellSize / 3.2f;

        // The step count is the number of pieces from splitSyllables minus one, because the bar
        // spans from the first cell's centre to the last. Each step is a cell width, or a cell
        // diagonal for diagonal words.
        int length = new SyllableSplitter(word.getWord()).splitSyllables().size() - 1;
        float delta = word.getDirection().isDiagonal() ? diagonal : cellSize;
        float width = delta * length;
        RectF rr = new RectF(-radius, -radius, radius, radius);
        rr.right += width;
        int row = word.getRow();
        int col = word.getColumn();
        View cellView = getCellView((row * numColumns) + col);
        Rect cellRect = getViewBounds(cellView);
        int color = word.getColor();
        // A colour of 0 means none was assigned, and the paint's current colour is used.
        if(color != 0) {
            paint.setARGB(160, Color.red(color), Color.green(color), Color.blue(color));
        }
        canvas.save();
        // Translating to the first cell's centre and rotating by the word's clockwise angle lays
        // the horizontal rect along the word.
        canvas.translate(cellRect.centerX(), cellRect.centerY());
        canvas.rotate(word.getDirection().getAngle());
        canvas.drawRoundRect(rr, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    private List<View> getSelectedLetters() {
        List<View> selected = null;
        // Returns null unless start, length and direction are all set, and handleTouch treats null
        // as no change.
        if (startIndex != null && selectedLength != null && direction != null) {
            selected = new ArrayList<View>();
            for (Integer i : cellIndicesAlong(direction, startIndex, selectedLength)) {
                selected.add(getCellView(i));
            }
        }
        return selected;
    }

    private Rect getViewBounds(View view) {
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        // A cell's left is relative to its row and the row's top is relative to this layout, so
        // together they give the cell's rectangle in this view's coordinates.
        bounds.offset(view.getLeft(), ((ViewGroup) view.getParent()).getTop());

        return bounds;
    }

    private void setupGrid() {
        // Font size depends on the grid size, starting at 5
        TypedArray ta = getResources().obtainTypedArray(R.array.font_size);
        // Index 0 holds the size for a 5-column grid; 16 is the default when that entry holds no
        // value.
        fontSize = ta.getInt(numColumns - 5, 16);
        ta.recycle();

        // LinearLayout skips onDraw by default, so this turns it back on; otherwise neither the
        // highlights nor the selection bar would appear.
        setWillNotDraw(false);
        setOrientation(VERTICAL);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Weight 1 on every row and every cell splits the square evenly.
        params.weight = 1;

        // numColumns bounds both loops, so the grid is always square.
        for(int i = 0; i < numColumns; i++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);

            for(int j = 0; j < numColumns; j++) {
                View cellView = LayoutInflater.from(getContext())
                        .inflate(R.layout.wordsearch_grid_cell, null);
                cellView.setFocusable(true);
                rowView.addView(cellView, params);
            }

            addView(rowView, params);
        }

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only move, up and cancel are handled: the start cell is set on the first move,
                // not on down. Returning true keeps the rest of the gesture coming to this view.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        commitSelection();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handleTouch(event.getX(), event.getY());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        state = new SavedState();
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The selection bar is opaque, and stored highlights use the same colour at alpha 160
        // until highlightWord assigns one.
        int color = 0x9575CD;
        selectionPaint.setARGB(255, Color.red(color), Color.green(color), Color.blue(color));
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setARGB(160, Color.red(color), Color.green(color), Color.blue(color));
    }

    private boolean isPointInView(float x, float y, View view) {
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        bounds.offset(view.getLeft(), ((ViewGroup) view.getParent()).getTop());

        return bounds.contains((int) x, (int) y);
    }

    private int findCellAt(float x, float y) {
        // Linear scan of every cell; -1 when the point lies in none, for example outside the grid.
        for (int i = 0; i < numColumns * numColumns; i++) {
            View view = getCellView(i);
            if  (isPointInView(x, y, view)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The view's saved state: the words highlighted on the board.
     */
    static class SavedState extends View.BaseSavedState {

        /**
         * Written with writeTypedList and read back with PlacedWord.CREATOR, in the same order,
         * after the super state.
         */
        ArrayList<PlacedWord> placedWords = new ArrayList<PlacedWord>();

        SavedState() {
            // EMPTY_STATE gives a state with no view-level super state; reset and setupGrid use
            // it.
            super(EMPTY_STATE);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            in.readTypedList(placedWords, PlacedWord.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeTypedList(placedWords);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Receives flat indices (row * numColumns + column) from commitSelection, in order from the
     * start cell.
     */
    public interface OnWordHighlightedListener {

        void onWordHighlighted(List<Integer> indices);

    }
}
