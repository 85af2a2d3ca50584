/*
 * Shows one purchased item received as a Serializable extra: its image, brand, product name,
 * price, validity days, pin, and a CODE_128 barcode drawn from the pin with ZXing. The complete
 * button just finishes. The delete button shows a two-button confirmation dialog, then sends the
 * item's order id to FADNetworkManager. On code "200" it shows a toast and finishes; on any other
 * code it shows the server message. The loading cover blocks input while the delete call runs.
 */
package com.lanvoro.android.fanadvertise.Activity.Shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingEachModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.EnumMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingHistoryDetailActivity extends BaseActivity {

	private LinearLayout mLoadingCover;
	private ProgressBar mLoading;
	private FADShoppingEachModel mProduct;
	/**
	 * newIntent stores the model under this key and onCreate reads it back with
	 * getSerializableExtra, so both must use the same key.
	 */
	private final static String STORE_PRODUCT = "STORE_PRODUCT";
	private LinearLayout mCoverView;
	private ImageView mImageView;
	private TextView mBrandName;
	private TextView mProductName;
	private TextView mPriceTextView;
	private TextView mExDate;
	private TextView mPinTextView;
	private ImageView mBarcodeImageView;
	private Button mCompleteButton;
	private Button mDeleteButton;

	public static Intent newIntent(Context context, FADShoppingEachModel model) {
		Intent intent = new Intent(context, ShoppingHistoryDetailActivity.class);
		intent.putExtra(STORE_PRODUCT, model);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_history_detail);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

		// Every later use of mProduct dereferences it directly, so the activity must be started
		// with an intent from newIntent.
		mProduct = (FADShoppingEachModel) getIntent().getSerializableExtra(STORE_PRODUCT);

		mCoverView = findViewById(R.id.store_detail_header_cover_view);
		mImageView = findViewById(R.id.store_history_detail_image_view);
		mBrandName = findViewById(R.id.store_history_detail_brand_name);
		mProductName = findViewById(R.id.store_history_detail_product_name);
		mPriceTextView = findViewById(R.id.store_history_detail_price);
		mExDate = findViewById(R.id.store_history_detail_exdate);
		mPinTextView = findViewById(R.id.store_history_detail_pin);
		mBarcodeImageView = findViewById(R.id.store_history_detail_barcode_image);
		mCompleteButton = findViewById(R.id.store_history_detail_complete_button);
		mDeleteButton = findViewById(R.id.store_history_detail_delete_button);
		mLoadingCover = findViewById(R.id.store_history_detail_loading_cover);
		mLoading = findViewById(R.id.store_history_detail_loading);
		// The empty listener makes the cover swallow taps during the delete request.
		mLoadingCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		// The rounded white drawable is set before Glide loads, and clipping to the outline is
		// enabled on both the image and the header cover.
		GradientDrawable gd = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.corner_rounding_not_bold_white);
		mImageView.setImageDrawable(gd);
		mImageView.setClipToOutline(true);
		mCoverView.setClipToOutline(true);


		Glide.with(FADApplication.context)
				.load(mProduct.getImageUrl()) // 리소스
				.centerCrop()
				.into(mImageView);
		mBrandName.setText(mProduct.getBrandName());
		mProductName.setText(mProduct.getProductname());
		mPriceTextView.setText(FADUtil.stringToNumberComma(mProduct.getPrice()) + " P");
		mExDate.setText("유효기간 : 구매 후 " + mProduct.getExdate() + "일 까지");
		mPinTextView.setText("핀번호 : " + mProduct.getEpin());
		mCompleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming runs the delete request; the cancel listener does nothing beyond the
				// dialog closing.
				FADAlertDialog.doubleButtonShowAlert(ShoppingHistoryDetailActivity.this, "사용한 쿠폰이 맞습니까?", "삭제 후에는 복구할 수 없습니다.\n구매내역에서 삭제하시겠습니까?", getString(R.string.common_delete_btn_title), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setDeleteCouponButton();
					}
				}, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}
		});

		// A 600x300 CODE_128 barcode is built from the pin. A WriterException is only logged, and
		// a null result (null pin or an unsupported format) leaves the image view with a null
		// bitmap.
		try {
			Bitmap bitmap = encodeAsBitmap(mProduct.getEpin(), BarcodeFormat.CODE_128, 600, 300);
			mBarcodeImageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the delete request for this item's order id and handles the result.
	 */
	private void setDeleteCouponButton(){
		mLoadingCover.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.VISIBLE);
		FADNetworkManager networkManager = new FADNetworkManager();
		networkManager.setCouponDelete(mProduct.getOrderid(), new Callback<FADDefaultResultModel>() {
			@Override
			public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
				// The cover is hidden before the body is checked, so a null body also returns the
				// screen to an interactive state.
				mLoadingCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				FADDefaultResultModel model = response.body();
				if (model==null){
					return;
				}
				if (model.getCode().equals("200")){
					Toast.makeText(getApplicationContext(), "쿠폰을 삭제하였습니다.", Toast.LENGTH_LONG).show();
					// Finishing returns to the history list, whose onResume reloads from page 1
					// without the deleted item.
					finish();
				} else {
					// Any other code keeps the screen open and shows the server's message.
					Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
				// On a network failure only the cover is hidden; no message is shown.
				mLoadingCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
			}
		});
	}

	//=========================barcode ===============================================================
	private static final int WHITE = 0xFFFFFFFF;
	/**
	 * Opaque ARGB colours for the bars and spaces of the barcode.
	 */
	private static final int BLACK = 0xFF000000;

	/**
	 * Returns null for null contents or if the writer throws IllegalArgumentException. The bitmap
	 * size comes from the returned matrix, not from the requested width and height.
	 */
	Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		String encoding = guessAppropriateEncoding(contents);
		if (encoding != null) {
			hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result;
		try {
			result = writer.encode(contents, format, img_width, img_height, hints);
		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		// Pixels are stored row by row at y*width + x. For example, with width 600, the point (5,
		// 2) is at index 1205.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Returns "UTF-8" as soon as any character is above 0xFF; otherwise it returns null, so no
	 * hints are passed and the writer uses its default. An all-digit pin gives null.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		// Very crude at the moment
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}
}
