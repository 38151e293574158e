/*
 * A text-styling screen: the user types into an EditText that is mirrored into a letter-spacing
 * preview view, then styles that preview. Four panels sit behind tab buttons: format (text size,
 * letter spacing and shadow sliders plus a shadow colour wheel), a font grid, a colour grid and a
 * bitmap-texture grid. The shadow handlers share four fields that each one rebuilds the shadow
 * layer from, and the texture grid depends on selectedCategory matching its current adapter. Done
 * renders the preview into a bitmap and hands it to Sticker_text_activity.setPreviewBitmap before
 * closing. onCreate must run first, since every listener reads the view fields it assigns.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Views.NATURE_LetterSpacingTextView;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import adapters.ColorAdapter;
import adapters.ShaderAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Every inner listener reaches the preview through NATURE_Text_Activity.this.title, so none of
 * them can run before onCreate has assigned it.
 */
public class NATURE_Text_Activity extends AppCompatActivity {
    /**
     * Three tables of twelve texture drawables each. selectedCategory 0, 1 or 2 chooses which
     * table the texture grid shows and which one a tapped cell indexes, so grid position i maps to
     * table[i]; for example the metal tab with cell 3 tapped decodes g16.
     */
    public static int[] candyResIds = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3, R.mipmap.g4, R.mipmap.g5, R.mipmap.g6, R.mipmap.g7, R.mipmap.g8, R.mipmap.g9, R.mipmap.g10, R.mipmap.g11, R.mipmap.g12};
    public static int[] metalResIds = {R.mipmap.g13, R.mipmap.g14, R.mipmap.g15, R.mipmap.g16, R.mipmap.g17, R.mipmap.g18, R.mipmap.g19, R.mipmap.g20, R.mipmap.g21, R.mipmap.g22, R.mipmap.g23, R.mipmap.g24};
    public static int[] textResIds = {R.mipmap.g25, R.mipmap.g26, R.mipmap.g27, R.mipmap.g28, R.mipmap.g29, R.mipmap.g30, R.mipmap.g31, R.mipmap.g32, R.mipmap.g33, R.mipmap.g34, R.mipmap.g35, R.mipmap.g36};
    /**
     * The format panel, which holds the size, spacing and shadow controls; the tab buttons keep
     * only one of the four panels visible at a time.
     */
    ScrollView FontFormate;
    public ShaderAdapter adapter;
    /**
     * The texture most recently decoded by the texture grid, kept in a field and replaced on each
     * tap in categories 0 to 2.
     */
    public Bitmap bitmap;
    TextView btnColor;
    TextView btnFont;
    TextView btnFormate;
    TextView btnShader;
    Button candy;
    public Context context;
    EditText editText;
    ImageView iv_dis;
    ImageView iv_done;
    GridView shaderGrid;
    GridView lstFonts1;
    Button metal;
    Button text;
    /**
     * The blur passed to every setShadowLayer call. It starts at 0, and Paint removes the shadow
     * layer when the radius is 0, so moving the offsets or picking a shadow colour shows nothing
     * until the blur slider is above 0.
     */
    int shadowRadius;
    /**
     * 0 is candy (the default), 1 is metal and 2 is text; the candy, metal and text buttons set
     * this together with the grid adapter, so a tapped cell index lines up with the table being
     * shown.
     */
    int selectedCategory;
    private LinearLayout shadowcolor;
    /**
     * Sixteen font asset names. FontAdapter shows them in this order, and FontItemClickListener
     * maps each position to the same name, so reordering this array means reordering those
     * branches too.
     */
    private final String[] fontfilename = {"creative1.otf", "creative2.ttf", "creative3.ttf", "creative4.TTF", "creative5.ttf", "creative6.ttf", "creative7.ttf", "creative8.ttf", "creative9.ttf", "creative10.TTF", "creative11.ttf", "creative12.ttf", "creative13.ttf", "creative14.TTF", "creative15.ttf", "creative16.otf"};
    SeekBar sb_size;
    SeekBar letterSpacingBar;
    SeekBar shadowblur;
    SeekBar shadowx;
    SeekBar shadowy;
    /**
     * Shadow offsets taken straight from slider progress and stored so that the blur and colour
     * handlers can reuse them when they rebuild the layer.
     */
    int shadowDx;
    int shadowDy;
    /**
     * Read as the starting colour of the shadow colour wheel; the wheel's Ok writes shadowColor,
     * not this field.
     */
    public int pickerColor = Color.WHITE;
    /**
     * Starting colour of the custom text colour picker. Its Ok updates this field, so the picker
     * reopens at the last colour picked there; preset colours from the grid leave it unchanged.
     */
    int value = Color.RED;
    /**
     * Shadow colour used by the shadow handlers, opaque white until the shadow picker's Ok sets it.
     */
    public int shadowColor = Color.WHITE;
    /**
     * Nine colour-grid cell images. Positions 0 to 7 correspond by index to textColors, and
     * position 8 is the cell that opens the custom picker.
     */
    private final int[] ids = {R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7, R.mipmap.color8, R.mipmap.color};
    /**
     * Preset text colours indexed by colour-grid position 0 to 7.
     */
    public int[] textColors = {Color.parseColor("#0084FF"), Color.parseColor("#20CEF5"), Color.parseColor("#FFC300"), Color.parseColor("#FA3C4C"), Color.parseColor("#019587"), Color.parseColor("#13CF13"), Color.parseColor("#FF7E29"), Color.parseColor("#E68585")};
    GridView rColor;
    public NATURE_LetterSpacingTextView title;
    TextView txtShader;
    TextWatcher watcher = new TextPreviewWatcher();
    LinearLayout linearLayoutShader;

    /**
     * Replaces the whole preview text with the full EditText content on every change, reading
     * editText rather than the partial callback arguments; clearing the field therefore clears the
     * preview as well.
     */
    class TextPreviewWatcher implements TextWatcher {

        TextPreviewWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            NATURE_Text_Activity.this.title.setText(NATURE_Text_Activity.this.editText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Only Ok has an effect; cancelling leaves the preview's colour and any texture exactly as
     * they were.
     */
    class TextColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        TextColorPickerListener() {
        }

        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            // A shader set earlier would hide the picked colour, as with the preset colours.
            NATURE_Text_Activity.this.title.getPaint().setShader(null);
            NATURE_Text_Activity.this.title.setTextColor(color);
            // Storing the colour here makes the next Launchcolorpiker call open the dialog already
            // on this colour.
            NATURE_Text_Activity.this.value = color;
        }
    }

    /**
     * Passes the raw slider progress to the preview's own setLetterSpacing with no scaling applied
     * in this class.
     */
    class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener {
        LetterSpacingListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            NATURE_Text_Activity.this.title.setLetterSpacing(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
        TextSizeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // TextView.setTextSize(float) works in sp, so progress 0 gives 10sp and the initial
            // progress of 20 gives 30sp; the +10 keeps the text from shrinking to zero size.
            NATURE_Text_Activity.this.title.setTextSize(progress + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Closes with RESULT_CANCELED and hands no bitmap to the sticker screen.
     */
    class DiscardClickListener implements View.OnClickListener {
        DiscardClickListener() {
        }

        @Override
        public void onClick(View v) {
            NATURE_Text_Activity.this.setResult(RESULT_CANCELED);
            NATURE_Text_Activity.this.finish();
        }
    }

    class DoneClickListener implements View.OnClickListener {
        DoneClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Trimming makes whitespace-only text count as empty, so text such as "   " produces
            // no bitmap.
            if (!(NATURE_Text_Activity.this.title.getText() == null || NATURE_Text_Activity.this.title.getText().toString().trim().length() <= 0)) {
                // The bitmap takes the preview's current laid-out size, and ARGB_8888 keeps an
                // alpha channel, so any area the view leaves undrawn stays transparent around the
                // glyphs.
                Bitmap textBitmap = Bitmap.createBitmap(NATURE_Text_Activity.this.title.getWidth(), NATURE_Text_Activity.this.title.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the view captures everything applied to it: font, size, spacing, colour
                // or texture, and shadow.
                NATURE_Text_Activity.this.title.draw(new Canvas(textBitmap));
                Sticker_text_activity.setPreviewBitmap(textBitmap);
            }
            // Finishes whether or not a bitmap was produced; the bitmap travels through the static
            // setter, and no setResult call is made here.
            NATURE_Text_Activity.this.finish();
        }
    }

    class ShadowColorClickListener implements View.OnClickListener {

        /**
         * The change and select callbacks below are empty, so the preview does not follow the
         * wheel while the user drags it; only the Ok button applies a colour.
         */
        class ColorChangeListener implements OnColorChangedListener {
            ColorChangeListener() {
            }

            @Override
            public void onColorChanged(int selectedColor) {
            }
        }

        class ColorSelectListener implements OnColorSelectedListener {
            ColorSelectListener() {
            }

            @Override
            public void onColorSelected(int selectedColor) {
            }
        }

        class ShadowColorOkListener implements ColorPickerClickListener {
            ShadowColorOkListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // Stores the colour first so that later blur or offset changes keep it, then
                // rebuilds the layer with the current blur and offsets.
                NATURE_Text_Activity.this.shadowColor = selectedColor;
                NATURE_Text_Activity.this.title.setShadowLayer(NATURE_Text_Activity.this.shadowRadius, NATURE_Text_Activity.this.shadowDx, NATURE_Text_Activity.this.shadowDy, selectedColor);
            }
        }

        /**
         * Cancel leaves both shadowColor and the preview's shadow unchanged.
         */
        class CancelClickListener implements DialogInterface.OnClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        ShadowColorClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The wheel opens on pickerColor rather than on the current shadowColor. It needs
            // context, which onCreate assigns before any click can reach this listener.
            ColorPickerDialogBuilder.with(NATURE_Text_Activity.this.context).setTitle("Choose color").initialColor(NATURE_Text_Activity.this.pickerColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(new ColorChangeListener()).setOnColorSelectedListener(new ColorSelectListener()).setPositiveButton("Ok", new ShadowColorOkListener()).setNegativeButton("Cancel", new CancelClickListener()).build().show();
        }
    }

    class ShadowBlurListener implements SeekBar.OnSeekBarChangeListener {
        ShadowBlurListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The blur is stored before the layer is rebuilt, combining the new blur with the
            // stored offsets and colour.
            NATURE_Text_Activity.this.shadowRadius = progress;
            // It stores the blur in shadowRadius so that later offset or colour changes reuse it.
            NATURE_Text_Activity.this.title.setShadowLayer(progress, NATURE_Text_Activity.this.shadowDx, NATURE_Text_Activity.this.shadowDy, NATURE_Text_Activity.this.shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class ShadowXListener implements SeekBar.OnSeekBarChangeListener {
        ShadowXListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the horizontal offset changes here; blur, vertical offset and colour come from
            // the stored fields.
            NATURE_Text_Activity.this.shadowDx = progress;
            // Every shadow handler rebuilds the layer from the four stored fields (shadowRadius,
            // shadowDx, shadowDy, shadowColor). A field left unstored would be lost on the next change.
            NATURE_Text_Activity.this.title.setShadowLayer(NATURE_Text_Activity.this.shadowRadius, progress, NATURE_Text_Activity.this.shadowDy, NATURE_Text_Activity.this.shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Supplies one font-preview cell per asset name. A fresh view is inflated and the typeface
     * loaded from assets on every getView call, with no reuse of the recycled view. getItem
     * returns null and the id equals the position, so the click listener works only from the
     * position.
     */
    public class FontAdapter extends BaseAdapter {
        final NATURE_Text_Activity activity;
        Context context;
        String[] fonts;

        public FontAdapter(NATURE_Text_Activity activity, Context context, String[] fonts) {
            this.activity = activity;
            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public int getCount() {
            return this.fonts.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView = this.activity.getLayoutInflater().inflate(R.layout.nature_spinner1, viewGroup, false);
            TextView itemTextView = (TextView) itemView.findViewById(R.id.textViewFont);
            // The file name set here is replaced by the sample word a few lines below, so each
            // cell shows "Text" drawn in its own font.
            itemTextView.setText(this.fonts[i]);
            itemTextView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[i]));
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setText("Text");
            return itemView;
        }
    }

    /**
     * Position 8 (the ninth cell) opens the custom picker. Positions 0 to 7 clear any texture and
     * apply the matching preset, without updating value.
     */
    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        final NATURE_Text_Activity activity;

        ColorItemClickListener(NATURE_Text_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // the last grid cell opens the custom colour picker
            if (i == 8) {
                NATURE_Text_Activity.this.Launchcolorpiker();
            } else {
                // A BitmapShader on the paint draws over the text colour, so it has to be cleared
                // for the preset colour to show.
                NATURE_Text_Activity.this.title.getPaint().setShader(null);
                NATURE_Text_Activity.this.title.setTextColor(NATURE_Text_Activity.this.textColors[i]);
            }
        }
    }

    /**
     * Maps each grid position to the font of the same index in fontfilename; positions outside 0
     * to 15 return without changing anything.
     */
    class FontItemClickListener implements AdapterView.OnItemClickListener {
        final NATURE_Text_Activity activity;

        FontItemClickListener(NATURE_Text_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            TextView textView;
            AssetManager assets;
            String str;
            if (i == 0) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative1.otf";
            } else if (i == 1) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative2.ttf";
            } else if (i == 2) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative3.ttf";
            } else if (i == 3) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative4.TTF";
            } else if (i == 4) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative5.ttf";
            } else if (i == 5) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative6.ttf";
            } else if (i == 6) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative7.ttf";
            } else if (i == 7) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative8.ttf";
            } else if (i == 8) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative9.ttf";
            } else if (i == 9) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative10.TTF";
            } else if (i == 10) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative11.ttf";
            } else if (i == 11) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative12.ttf";
            } else if (i == 12) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative13.ttf";
            } else if (i == 14) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative15.ttf";
            } else if (i == 15) {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative16.otf";
            } else if (i != 13) {
                return;
            } else {
                textView = NATURE_Text_Activity.this.title;
                assets = this.activity.getAssets();
                str = "creative14.TTF";
            }
            // A new Typeface is created from assets on each tap and set on the preview; size,
            // colour and shadow are kept.
            textView.setTypeface(Typeface.createFromAsset(assets, str));
        }
    }

    /**
     * Opens the custom text colour dialog starting at value; the result arrives through
     * TextColorPickerListener.
     */
    public void Launchcolorpiker() {
        new AmbilWarnaDialog(this, this.value, new TextColorPickerListener()).show();
    }

    /**
     * Skips super.onBackPressed(), so this handler does not close the activity itself; it is
     * closed from the ad's onAdClosed callback. Exceptions and OutOfMemoryError thrown by the ad
     * call are caught and discarded.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    NATURE_Text_Activity.this.finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Inflates the layout, then wires the preview, the four panels and their tab buttons. The
     * listeners are created here and read the fields assigned above them, so new controls need
     * their fields set before any listener that uses them can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nature_textactivity);
        // The small native ad is shown only when the config flag equals "1" and the network check
        // passes.
        if (appsettings.AppConfig.textActivity.equals("1") && AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
        }
        // Needed by the shadow colour wheel, which builds its dialog from this field.
        this.context = this;
        this.iv_dis = (ImageView) findViewById(R.id.discard);
        this.iv_done = (ImageView) findViewById(R.id.done_icon);
        this.editText = (EditText) findViewById(R.id.txtContent);
        this.editText.addTextChangedListener(this.watcher);
        this.title = (NATURE_LetterSpacingTextView) findViewById(R.id.txtPreview);
        this.FontFormate = (ScrollView) findViewById(R.id.FontFormate);
        this.btnFormate = (TextView) findViewById(R.id.btnFormat);
        this.btnFont = (TextView) findViewById(R.id.btnFonts);
        this.txtShader = (TextView) findViewById(R.id.btnShader);
        this.btnColor = (TextView) findViewById(R.id.btnColor);
        this.letterSpacingBar = (SeekBar) findViewById(R.id.seekbar1);
        this.letterSpacingBar.setOnSeekBarChangeListener(new LetterSpacingListener());
        this.sb_size = (SeekBar) findViewById(R.id.sb_size);
        // The progress is set before the listener is attached, so this initial 20 does not pass
        // through TextSizeListener and leaves the preview at its layout text size.
        this.sb_size.setProgress(20);
        this.sb_size.setOnSeekBarChangeListener(new TextSizeListener());
        this.iv_dis.setOnClickListener(new DiscardClickListener());
        this.iv_done.setOnClickListener(new DoneClickListener());
        this.shadowcolor = (LinearLayout) findViewById(R.id.shadowcolor);
        this.shadowcolor.setOnClickListener(new ShadowColorClickListener());
        this.shadowblur = (SeekBar) findViewById(R.id.shadowblur);
        this.shadowblur.setOnSeekBarChangeListener(new ShadowBlurListener());
        this.shadowx = (SeekBar) findViewById(R.id.shadowx);
        this.shadowx.setOnSeekBarChangeListener(new ShadowXListener());
        this.shadowy = (SeekBar) findViewById(R.id.shadowy);
        // Vertical counterpart of ShadowXListener: it stores shadowDy and rebuilds the layer from
        // the other three stored fields.
        this.shadowy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                NATURE_Text_Activity.this.shadowDy = progress;
                NATURE_Text_Activity.this.title.setShadowLayer(NATURE_Text_Activity.this.shadowRadius, NATURE_Text_Activity.this.shadowDx, progress, NATURE_Text_Activity.this.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.lstFonts1 = (GridView) findViewById(R.id.lstFonts1);
        this.lstFonts1.setAdapter(new FontAdapter(this, this, this.fontfilename));
        this.lstFonts1.setOnItemClickListener(new FontItemClickListener(this));
        this.rColor = (GridView) findViewById(R.id.gridview_color);
        this.rColor.setAdapter(new ColorAdapter(getApplicationContext(), this.ids));
        this.rColor.setOnItemClickListener(new ColorItemClickListener(this));
        this.linearLayoutShader = (LinearLayout) findViewById(R.id.shader_layout);
        this.shaderGrid = (GridView) findViewById(R.id.gridview_shader);
        // Starts on the candy table to match the default selectedCategory of 0.
        this.adapter = new ShaderAdapter(getApplicationContext(), candyResIds);
        this.shaderGrid.setAdapter(this.adapter);
        this.shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The texture is decoded from resources on each tap. If selectedCategory were
                // outside 0 to 2, bitmap would keep its previous value, or stay null when nothing
                // has been decoded yet.
                if (NATURE_Text_Activity.this.selectedCategory == 0) {
                    NATURE_Text_Activity.this.bitmap = BitmapFactory.decodeResource(NATURE_Text_Activity.this.getResources(), NATURE_Text_Activity.candyResIds[i]);
                } else if (NATURE_Text_Activity.this.selectedCategory == 1) {
                    NATURE_Text_Activity.this.bitmap = BitmapFactory.decodeResource(NATURE_Text_Activity.this.getResources(), NATURE_Text_Activity.metalResIds[i]);
                } else if (NATURE_Text_Activity.this.selectedCategory == 2) {
                    NATURE_Text_Activity.this.bitmap = BitmapFactory.decodeResource(NATURE_Text_Activity.this.getResources(), NATURE_Text_Activity.textResIds[i]);
                }
                // MIRROR tiling repeats the texture, flipped at each edge, in both directions
                // across the glyphs. Changing the paint's shader does not schedule a redraw by
                // itself, so the invalidate below is needed for the preview to update.
                NATURE_Text_Activity.this.title.getPaint().setShader(new BitmapShader(NATURE_Text_Activity.this.bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
                NATURE_Text_Activity.this.title.invalidate();
            }
        });
        // The three category buttons each set selectedCategory and swap in a new adapter over the
        // matching table, keeping the grid's indexes and the click handler's table in step.
        this.candy = (Button) findViewById(R.id.candy);
        this.candy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NATURE_Text_Activity.this.selectedCategory = 0;
                NATURE_Text_Activity.this.adapter = new ShaderAdapter(NATURE_Text_Activity.this.getApplicationContext(), NATURE_Text_Activity.candyResIds);
                NATURE_Text_Activity.this.shaderGrid.setAdapter(NATURE_Text_Activity.this.adapter);
            }
        });
        this.metal = (Button) findViewById(R.id.metal);
        this.metal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NATURE_Text_Activity.this.selectedCategory = 1;
                NATURE_Text_Activity.this.adapter = new ShaderAdapter(NATURE_Text_Activity.this.getApplicationContext(), NATURE_Text_Activity.metalResIds);
                NATURE_Text_Activity.this.shaderGrid.setAdapter(NATURE_Text_Activity.this.adapter);
            }
        });
        this.text = (Button) findViewById(R.id.text);
        this.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NATURE_Text_Activity.this.selectedCategory = 2;
                NATURE_Text_Activity.this.adapter = new ShaderAdapter(NATURE_Text_Activity.this.getApplicationContext(), NATURE_Text_Activity.textResIds);
                NATURE_Text_Activity.this.shaderGrid.setAdapter(NATURE_Text_Activity.this.adapter);
            }
        });
        // Each tab button makes its own panel visible and hides the other three.
        this.btnFormate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // Each tab button shows exactly one of the four panels.
                NATURE_Text_Activity.this.FontFormate.setVisibility(View.VISIBLE);
                NATURE_Text_Activity.this.lstFonts1.setVisibility(View.GONE);
                NATURE_Text_Activity.this.rColor.setVisibility(View.GONE);
                NATURE_Text_Activity.this.linearLayoutShader.setVisibility(View.GONE);
            }
        });
        this.btnFont.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                NATURE_Text_Activity.this.FontFormate.setVisibility(View.GONE);
                NATURE_Text_Activity.this.lstFonts1.setVisibility(View.VISIBLE);
                NATURE_Text_Activity.this.rColor.setVisibility(View.GONE);
                NATURE_Text_Activity.this.linearLayoutShader.setVisibility(View.GONE);
            }
        });
        this.txtShader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                NATURE_Text_Activity.this.FontFormate.setVisibility(View.GONE);
                NATURE_Text_Activity.this.lstFonts1.setVisibility(View.GONE);
                NATURE_Text_Activity.this.rColor.setVisibility(View.GONE);
                NATURE_Text_Activity.this.linearLayoutShader.setVisibility(View.VISIBLE);
            }
        });
        this.btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                NATURE_Text_Activity.this.FontFormate.setVisibility(View.GONE);
                NATURE_Text_Activity.this.lstFonts1.setVisibility(View.GONE);
                NATURE_Text_Activity.this.rColor.setVisibility(View.VISIBLE);
                NATURE_Text_Activity.this.linearLayoutShader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
