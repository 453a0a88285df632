/*
 * Shows six tiles and three purchase buttons, and launches MainActivity with details of the tapped
 * tile. Each tile's click handler stores the tile's number in selectedTile and repaints all six
 * backgrounds so that only that tile is highlighted. Each button reads selectedTile and builds a
 * Bundle with "name", "price" and "desc" strings, all loaded from resources chosen per tile, plus
 * a "card_action" value and, for two of the buttons, a "type" value. A tile must be tapped before
 * a button: while selectedTile is still -1, the buttons only show a toast. When MainActivity
 * returns result code 22, onActivityResult turns its "status" extra into a toast message.
 */
package com.pelrimex.xlpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.jalvavik.R;

public class SecondActivity extends Activity {

	/**
	 * Launches MainActivity with card_action "card_pay" and no "type" extra. It is the only one of
	 * the three buttons that omits "type".
	 */
	private Button ibtn;
	/**
	 * Launches MainActivity with card_action "sharing_pay" and type "02". Its name, price and desc
	 * come from the same per-tile resources that ibtn uses.
	 */
	private Button ibtn2;
	/**
	 * Behaves like ibtn2, except that the "type" extra is "01".
	 */
	private Button ibtn3;
	/**
	 * The six tile views. A tap on image1 through image6 sets selectedTile to 1 through 6 in the
	 * same order.
	 */
	private Button image1;
	private Button image2;
	private Button image3;
	private Button image4;
	private Button image5;
	private Button image6;
	/**
	 * -1 means no tile has been tapped, and each button falls through to its toast branch. The
	 * value lives only in this instance's field, so a recreated activity starts again at -1.
	 */
	private int selectedTile = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because the framework rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Every findViewById below needs this layout to be inflated first; before that call the
		// lookups return null.
		setContentView(R.layout.thumbnailmap);
		
		// The layout ids are named imageView but must be Buttons in thumbnailmap, or these lookups
		// throw ClassCastException.
		image1 = findViewById(R.id.imageView1);
		image2 = findViewById(R.id.imageView2);
		image3 = findViewById(R.id.imageView3);
		image4 = findViewById(R.id.imageView4);
		image5 = findViewById(R.id.imageView5);
		image6 = findViewById(R.id.imageView6);
		
		// These ids must exist in thumbnailmap as Buttons. Otherwise the setOnClickListener calls
		// further down fail when the activity is created.
		ibtn = findViewById(R.id.ibtn);
		ibtn2 = findViewById(R.id.ibtn2);
		ibtn3 = findViewById(R.id.ibtn3);
		image1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The selection is recorded first, and that value is all the button handlers read.
				// The rest of this handler only changes the tiles' appearance.
				selectedTile=1;
				
		
				// Each tile has its own highlight drawable, which it shows only while it is the
				// selected tile.
				image1.setBackgroundResource(R.drawable.abc_control_background_material);
				// Resources are fetched on every click, and a new Drawable is loaded for each of
				// the five other tiles.
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable2 = resources.getDrawable(R.drawable.abc_edit_text_material);
		    	Drawable drawable3 = resources.getDrawable(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		    	Drawable drawable4 = resources.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
		    	Drawable drawable5 = resources.getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
		    	Drawable drawable6 = resources.getDrawable(R.drawable.abc_list_focused_holo);
		    	
		    	// Each unselected tile gets the same resting drawable in all six handlers: image1
		    	// cab_background_top, image2 edit_text, image3 go_search, image4 menu_paste,
		    	// image5 voice_search and image6 list_focused. So tapping image2 and then image5
		    	// puts image2 back to its edit_text background while image5 switches to its
		    	// highlight. Until the first tap, the tiles show whatever backgrounds the layout
		    	// gives them.
		    	image2.setBackgroundDrawable(drawable2);
		    	image3.setBackgroundDrawable(drawable3);
		    	image4.setBackgroundDrawable(drawable4);
		    	image5.setBackgroundDrawable(drawable5);
		    	image6.setBackgroundDrawable(drawable6);
				
		    	
			}
			
		});
		
		// Same pattern as image1's handler. selectedTile becomes 2, image2 is highlighted, and the
		// other five tiles go back to their resting drawables.
		image2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectedTile=2;
		
				image2.setBackgroundResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable1 = resources.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha);
		    	Drawable drawable3 = resources.getDrawable(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		    	Drawable drawable4 = resources.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
		    	Drawable drawable5 = resources.getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
		    	Drawable drawable6 = resources.getDrawable(R.drawable.abc_list_focused_holo);
		    	
		    	image1.setBackgroundDrawable(drawable1);
		    	image3.setBackgroundDrawable(drawable3);
		    	image4.setBackgroundDrawable(drawable4);
		    	image5.setBackgroundDrawable(drawable5);
		    	image6.setBackgroundDrawable(drawable6);
		    	
		    	
			}
			
		});
		
		// Same pattern for tile 3. Only image3's drawable changes to a highlight.
		image3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectedTile=3;
			
				image3.setBackgroundResource(R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable2 = resources.getDrawable(R.drawable.abc_edit_text_material);
		    	Drawable drawable1 = resources.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha);
		    	Drawable drawable4 = resources.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
		    	Drawable drawable5 = resources.getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
		    	Drawable drawable6 = resources.getDrawable(R.drawable.abc_list_focused_holo);
		    	
		    	image2.setBackgroundDrawable(drawable2);
		    	image1.setBackgroundDrawable(drawable1);
		    	image4.setBackgroundDrawable(drawable4);
		    	image5.setBackgroundDrawable(drawable5);
		    	image6.setBackgroundDrawable(drawable6);
		    	
			}
			
		});
		
		// Same pattern for tile 4. image4 is highlighted and the other five tiles are reset.
		image4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectedTile=4;
			
				image4.setBackgroundResource(R.drawable.abc_ic_menu_selectall_mtrl_alpha);
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable2 = resources.getDrawable(R.drawable.abc_edit_text_material);
		    	Drawable drawable3 = resources.getDrawable(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		    	Drawable drawable1 = resources.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha);
		    	Drawable drawable5 = resources.getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
		    	Drawable drawable6 = resources.getDrawable(R.drawable.abc_list_focused_holo);
		    	
		    	image2.setBackgroundDrawable(drawable2);
		    	image3.setBackgroundDrawable(drawable3);
		    	image1.setBackgroundDrawable(drawable1);
		    	image5.setBackgroundDrawable(drawable5);
		    	image6.setBackgroundDrawable(drawable6);
		    	
			}
			
		});
		
		// Same pattern for tile 5. image5 is highlighted with its own drawable.
		image5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectedTile=5;
			
				image5.setBackgroundResource(R.drawable.abc_item_background_holo_dark);
				
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable2 = resources.getDrawable(R.drawable.abc_edit_text_material);
		    	Drawable drawable3 = resources.getDrawable(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		    	Drawable drawable1 = resources.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha);
		    	Drawable drawable4 = resources.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
		    	Drawable drawable6 = resources.getDrawable(R.drawable.abc_list_focused_holo);
		    	
		    	image2.setBackgroundDrawable(drawable2);
		    	image3.setBackgroundDrawable(drawable3);
		    	image1.setBackgroundDrawable(drawable1);
		    	image4.setBackgroundDrawable(drawable4);
		    	image6.setBackgroundDrawable(drawable6);
		    	
			}
			
		});
		
		// Same pattern for tile 6, the last tile. image6 is highlighted and tiles 1 to 5 are
		// reset.
		image6.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectedTile=6;
			
				image6.setBackgroundResource(R.drawable.abc_list_longpressed_holo);
				Resources resources = SecondActivity.this.getBaseContext().getResources();
		    	Drawable drawable2 = resources.getDrawable(R.drawable.abc_edit_text_material);
		    	Drawable drawable3 = resources.getDrawable(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		    	Drawable drawable1 = resources.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha);
		    	Drawable drawable5 = resources.getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
		    	Drawable drawable4 = resources.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
		    	
		    	image2.setBackgroundDrawable(drawable2);
		    	image3.setBackgroundDrawable(drawable3);
		    	image1.setBackgroundDrawable(drawable1);
		    	image5.setBackgroundDrawable(drawable5);
		    	image4.setBackgroundDrawable(drawable4);
		    	
			}
			
		});
		
		// The first purchase button sends card_action "card_pay". Its six branches differ only in
		// which resource ids they read for name, price and desc.
		ibtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
					// Tile to resources, the same for all three buttons: 1 and 2 use text_size and
					// action_bar ids, 3 uses abc_config_prefDialogWidth for name, 4 uses
					// abc_search_view_text_min_width, 5 uses dialog_fixed_height_major, and 6 uses
					// dialog_fixed_height_minor.
					if (selectedTile == 1) {
						Intent intent = new Intent();
						
						// An explicit intent aimed at MainActivity, so no intent resolution is
						// involved.
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						// The name is read as a string through getResources().getString, using a
						// dimen resource id.
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_subtitle_material_toolbar));
						// The price string is read from a separate resource id for each tile.
						String price = getResources().getString(R.dimen.abc_action_bar_icon_vertical_padding_material);
						// Drops the last character before the price is stored. For example, a
						// five-character string "abcde" becomes "abcd". An empty string would make
						// substring(0, -1) throw StringIndexOutOfBoundsException inside this click
						// handler.
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_major));

						// "card_action" is the only extra that tells MainActivity this came from
						// the first button. No "type" key is added on this path.
						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						// Request code 100 is used on every path, but onActivityResult checks only
						// the result code, so it cannot tell which button started the flow.
						startActivityForResult(intent, 100);
					} else if (selectedTile == 2) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_title_material_toolbar));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_end_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_minor));

						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 3) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_config_prefDialogWidth));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_start_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_content_inset_material));

						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 4) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_search_view_text_min_width));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_max_height);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_end_material));

						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 5) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_major));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_tab_max_width);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_start_material));

						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
						
					} else if (selectedTile == 6) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_minor));
						String price = getResources().getString(R.dimen.abc_action_bar_subtitle_bottom_margin_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_switch_padding));

						mybundle.putString("card_action", "card_pay");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);

					} else {
						// Reached while selectedTile is still -1, i.e. before any tile was tapped; the
						// toast asks the user to choose an item to buy.
						Toast.makeText(SecondActivity.this, "请选择要购买商品", Toast.LENGTH_SHORT).show();
					}
				

			}
			
		});
		// Second button. It builds exactly the same per-tile name, price and desc as ibtn, but
		// card_action is "sharing_pay" and type is "02".
		ibtn2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
					// The same six-way choice on selectedTile as in ibtn, with the same resource
					// id for each tile.
					if (selectedTile == 1) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_subtitle_material_toolbar));
						String price = getResources().getString(R.dimen.abc_action_bar_icon_vertical_padding_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_major));

						// "sharing_pay" together with type "02" is the only difference from ibtn's
						// bundle for tile 1.
						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "02");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 2) {
						Intent intent = new Intent();
						 intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_title_material_toolbar));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_end_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_minor));

						mybundle.putString("card_action", "sharing_pay");
						// Type "02" sets this button apart from ibtn3, which sends the same
						// card_action with type "01".
						mybundle.putString("type", "02");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 3) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_config_prefDialogWidth));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_start_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_content_inset_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "02");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 4) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_search_view_text_min_width));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_max_height);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_end_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "02");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 5) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_major));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_tab_max_width);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_start_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "02");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 6) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_minor));
						String price = getResources().getString(R.dimen.abc_action_bar_subtitle_bottom_margin_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_switch_padding));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "02");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);

					} else {
						// Same toast as in ibtn, shown while selectedTile is still -1.
						Toast.makeText(SecondActivity.this, "请选择要购买商品", Toast.LENGTH_SHORT).show();
					}
				
				

			}
			
		});
		
		
		// Third button. It matches ibtn2 key for key, except that "type" is "01", so MainActivity
		// receives identical name, price and desc for the same tile.
		ibtn3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
					// The same tile mapping as in the other two buttons. Changing a tile's
					// resource id means editing the matching branch in all three handlers.
					if (selectedTile == 1) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_subtitle_material_toolbar));
						String price = getResources().getString(R.dimen.abc_action_bar_icon_vertical_padding_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_major));

						mybundle.putString("card_action", "sharing_pay");
						// Type "01" is the only value that differs from ibtn2's bundle.
						mybundle.putString("type", "01");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
						
					} else if (selectedTile == 2) {
						Intent intent = new Intent();
						 intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_text_size_title_material_toolbar));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_end_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.dialog_fixed_width_minor));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "01");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
						
					} else if (selectedTile == 3) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_config_prefDialogWidth));
						String price = getResources().getString(R.dimen.abc_action_bar_overflow_padding_start_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_content_inset_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "01");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 4) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name",
								getResources().getString(R.dimen.abc_search_view_text_min_width));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_max_height);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_end_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "01");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 5) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_major));
						String price = getResources().getString(R.dimen.abc_action_bar_stacked_tab_max_width);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_action_bar_default_padding_start_material));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "01");
						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);
					} else if (selectedTile == 6) {
						Intent intent = new Intent();
						intent.setClass(SecondActivity.this, MainActivity.class);
						Bundle mybundle = new Bundle();
						mybundle.putString("name", getResources().getString(R.dimen.dialog_fixed_height_minor));
						String price = getResources().getString(R.dimen.abc_action_bar_subtitle_bottom_margin_material);
						price = price.substring(0, price.length() - 1);
						mybundle.putString("price", price);
						mybundle.putString("desc", getResources().getString(R.dimen.abc_switch_padding));

						mybundle.putString("card_action", "sharing_pay");
						mybundle.putString("type", "01");

						intent.putExtras(mybundle);
						startActivityForResult(intent, 100);

					} else {
						// No tile is selected yet, so nothing is launched.
						Toast.makeText(SecondActivity.this, "请选择要购买商品", Toast.LENGTH_SHORT).show();
					}
				

			}
			
		});
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
	}
	
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	// Only results with code 22 and a non-null intent lead to a toast. Other results, such as
    	// a plain back press that returns no data, are ignored without any message.
    	super.onActivityResult(requestCode,resultCode, data);
    	if(22 == resultCode && data != null){
    		// Reads the returned intent's "status" string, "null" when it carries none.
    		String status = String.valueOf(data.getStringExtra("status"));
    		// equalsIgnoreCase means "SUCCESS" or "Success" also map to the success message. The
    		// three recognised values are replaced with localized success, failure and user-cancel
    		// texts.
    		if(status.equalsIgnoreCase("success")){
    			status = "支付成功";
    		}else if(status.equalsIgnoreCase("fail")){
    			status = "支付失败";
    		}else if(status.equalsIgnoreCase("cancel")){
    			status = "用户取消支付";
    		}
    		// A status that matches none of the three values is shown as it is. For example,
    		// "pending" shows "pending", and a missing extra shows "null".
    		Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    	}
    	
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
