/*
 * Drives the second step of an order form, where the user supplies three images, each taken from
 * the gallery or the camera. A pick button first checks that no slot is mid-upload, then shows
 * that slot's spinner and close button, records the slot in imagePart and starts the picker or
 * camera activity. onActivityResult resolves the result to a local file path, starts that slot's
 * upload and stores the path in imageModel. A successful upload shows the bitmap and stores the
 * server file path, and nextStepBtnAction needs a server path in all three slots before it hands
 * imageModel to the listener. Close buttons cancel a running upload and reset their slot to empty.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Config.CheckPermission;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOSecondStepClickListener;
import com.welnetix.welnetix.Model.TCOModel.TCOImageModel;
import com.welnetix.welnetix.Model.TCOModel.TCOUploadImage.UploadImageRes;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mindorks.paracamera.Camera;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of the TCO flow: collects three images (top of car id, back of car id, prior policy
 * term), uploads each one as soon as it is picked, and passes the TCOImageModel back through
 * secondStepClickListener. Each image has its own state field (topCarIdVal, backCarIdVal,
 * policyTermVal) that holds one of EMPTY, ON_UPLOAD, UPLOADED, UPLOAD_FAILED or UPLOAD_CANCELED.
 */
public class TCOSecondStepFragment extends Fragment {
    /**
     * One close button per slot. A pick button shows it before the picker opens; a cancelled pick
     * or a failed upload hides it again, and tapping it clears the slot.
     */
    private ImageButton topCardIdCloseImg, backCardIdCloseImg, policyTermCloseImg;
    /**
     * Placeholder layouts holding each slot's camera and gallery buttons. They are hidden once a
     * preview is shown and shown again when the slot is cleared.
     */
    private LinearLayout topCarIdLayout, backCarIdLayout, policyTermLayout;
    private GestureImageView topCarIdImg, backCarIdImg, policyTermImg;
    /**
     * Card backgrounds are set to null while a preview is shown and restored to background_white
     * when the slot is cleared.
     */
    private RelativeLayout topCard, backCard, policyTermCard;
    /**
     * Slot labels that nextStepBtnAction turns red for one second when that slot has no server
     * path.
     */
    private PersianTextView backTxt, topTxt, policyTxt;

    /**
     * Per-slot spinners. They start on a pick click and stop when the pick is cancelled or the
     * upload callback arrives.
     */
    private ProgressWheel topWheel, backWheel, policyWheel;

    /**
     * Receives imageModel with false from the next button and true from the back button. It may be
     * null, and each call site checks for that first.
     */
    private TCOSecondStepClickListener secondStepClickListener;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Request code for the gallery picker, matched in onActivityResult. The camera code below is
     * handed to the Camera builder.
     */
    private static final int RESULT_LOAD_GALLERY = 0;
    private static final int RESULT_LOAD_CAMERA = 1;
    /**
     * imagePart holds the slot key of the last pick, and onActivityResult reads it to route the
     * result, so one shared field serves all three slots. The *Path fields hold the server file
     * path from a successful upload and are what nextStepBtnAction tests. topUri, backUri and
     * policyUri hold local file paths read from MediaStore, not URI strings.
     */
    private String imagePart, backPath, topPath, backUri, topUri,policyUri, policyTermPath;
    /**
     * Read by openCamera. It is set by checkWriteExternalPermission and by
     * onRequestPermissionsResult.
     */
    private boolean permissionStatus = false;

    /**
     * Slot keys stored in imagePart and compared with equals in onActivityResult.
     */
    private static final String TOP_CAR_ID = "top", BACK_CAR_ID = "back", POLICY_TERM = "term";
    /**
     * Per-slot upload state. Every pick button reads all three fields and refuses to start while
     * any of them is ON_UPLOAD.
     */
    private int topCarIdVal = EMPTY, backCarIdVal = EMPTY, policyTermVal = EMPTY;
    private boolean uploadStatus = false;
    private static final int EMPTY = 0, ON_UPLOAD = 1, UPLOADED = 2, UPLOAD_FAILED = 3, UPLOAD_CANCELED = 4;

    /**
     * The latest upload call for each slot is kept so that the slot's close button can cancel it.
     */
    private Call<UploadImageRes> topUploadImageResCall, backUploadImageResCall, policyUploadImageResCall;

    /**
     * Taken from the fragment arguments when present, otherwise newly created. Click handlers and
     * upload callbacks update it, and it is handed to the listener.
     */
    private TCOImageModel imageModel;

    /**
     * Kept so that onActivityResult can read the photo bitmap and onDestroy can delete the photo
     * file. Only the most recently built instance is held.
     */
    private Camera camera;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tco_second_step, container, false);

        PersianButton nextBtn = view.findViewById(R.id.tco_second_action_next_btn);
        PersianButton backBtn = view.findViewById(R.id.tco_second_action_back_btn);

        topCarIdImg = view.findViewById(R.id.tco_second_top_car_id_img);
        backCarIdImg = view.findViewById(R.id.tco_second_back_car_id_img);
        policyTermImg = view.findViewById(R.id.tco_second_step_policy_term_img);

        topCardIdCloseImg = view.findViewById(R.id.tco_second_step_top_car_id_close_btn);
        backCardIdCloseImg = view.findViewById(R.id.tco_second_step_back_car_id_close_btn);
        policyTermCloseImg = view.findViewById(R.id.tco_second_step_policy_term_close_btn);

        topCarIdLayout = view.findViewById(R.id.tco_second_top_of_car_id_layout);
        backCarIdLayout = view.findViewById(R.id.tco_second_back_car_id_layout);
        policyTermLayout = view.findViewById(R.id.tco_second_step_policy_term_layout);

        RelativeLayout policyTermCameraBtn = view.findViewById(R.id.tco_second_step_term_car_id_camera_btn);
        RelativeLayout policyTermGalleryBtn = view.findViewById(R.id.tco_second_step_term_car_id_gallery_btn);

        RelativeLayout topCameraBtn = view.findViewById(R.id.tco_second_step_top_car_id_camera_btn);
        RelativeLayout backCameraBtn = view.findViewById(R.id.tco_second_step_back_car_id_camera_btn);

        RelativeLayout backGalleryBtn = view.findViewById(R.id.tco_second_step_back_car_id_gallery_btn);
        RelativeLayout topGalleryBtn = view.findViewById(R.id.tco_second_step_top_car_id_gallery_btn);

        topCard = view.findViewById(R.id.tco_second_top_of_car_id_card);
        backCard = view.findViewById(R.id.tco_second_back_of_car_id_card);
        policyTermCard = view.findViewById(R.id.tco_second_prior_policy_term_card);

        policyWheel = view.findViewById(R.id.tco_second_policy_term_progress);
        topWheel = view.findViewById(R.id.tco_second_top_of_car_progress);
        backWheel = view.findViewById(R.id.tco_second_back_of_car_progress);

        topTxt = view.findViewById(R.id.tco_second_top_of_car_card_label_txt);
        backTxt = view.findViewById(R.id.tco_second_back_of_car_card_label_txt);
        policyTxt = view.findViewById(R.id.tco_second_prior_policy_term_label_txt);

        // checkWriteExternalPermission sets permissionStatus on its own, so this assignment is
        // redundant. When the check fails, openCamera checks again before it launches the camera.
        if (checkWriteExternalPermission()) {
            permissionStatus = true;
        } else {
            CheckPermission.readAndWriteExternalStorage(getContext());
        }

        // Arguments carry an earlier imageModel, for example when the user comes back to this
        // step. Its server paths and local file paths are copied into the fields so that
        // nextStepBtnAction sees the restored slots as complete.
        Bundle bundle = getArguments();

        if (bundle != null) {
            imageModel = (TCOImageModel) bundle.getSerializable("imageModel");
            if (imageModel != null){
                topPath = imageModel.getTopCarIdImgPath();
                backPath = imageModel.getBackCarIdImgPath();
                policyTermPath = imageModel.getPolicyTermImgPath();

                topUri = imageModel.getTopCarIdImgUri();

                // A preview is restored only when the slot has a server path and the local file
                // still exists. It is decoded from the local path, not downloaded. The state field
                // stays EMPTY, so a restored slot never blocks a new pick.
                if (topPath != null) {
                    File imgFile = new File(topUri);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        topCarIdImg.setImageBitmap(myBitmap);
                        topCarIdLayout.setVisibility(View.GONE);
                        topCard.setBackground(null);
                        topCardIdCloseImg.setVisibility(View.VISIBLE);
                    }
                }

                backUri = imageModel.getBackCarIdImgUri();

                if (backPath != null) {
                    File imgFile = new File(backUri);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        backCarIdImg.setImageBitmap(myBitmap);
                        backCarIdLayout.setVisibility(View.GONE);
                        backCard.setBackground(null);
                        backCardIdCloseImg.setVisibility(View.VISIBLE);
                    }
                }

                policyUri = imageModel.getPolicyTermImgUri();

                if (policyTermPath != null) {
                    File imgFile = new File(policyUri);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        policyTermImg.setImageBitmap(myBitmap);
                        policyTermLayout.setVisibility(View.GONE);
                        policyTermCard.setBackground(null);
                        policyTermCloseImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            imageModel = new TCOImageModel();
        }

        // Used only by nextStepBtnAction, to log the completion event.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStepBtnAction();

            }
        });

        // The back button hands over the model as it stands, including slots with no server path,
        // and flags the move as backwards with true.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondStepClickListener != null) {
                    secondStepClickListener.secondListener(imageModel, true);
                }
            }
        });

        // All six pick buttons share this guard. A new pick is refused with a toast saying an
        // image is still uploading while any of the three slots is ON_UPLOAD. This means at most
        // one upload runs at a time and the shared imagePart cannot be overwritten mid-upload.
        topGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    topWheel.spin();
                    topWheel.setVisibility(View.VISIBLE);
                    topCardIdCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(TOP_CAR_ID);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // If openCamera cannot get the permission it requests it instead of launching the camera,
        // and the spinner and close button shown here stay visible until the user closes the slot.
        topCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    topWheel.spin();
                    topWheel.setVisibility(View.VISIBLE);
                    topCardIdCloseImg.setVisibility(View.VISIBLE);
                    openCamera(TOP_CAR_ID);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        backGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    backWheel.spin();
                    backWheel.setVisibility(View.VISIBLE);
                    backCardIdCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(BACK_CAR_ID);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    backWheel.spin();
                    backWheel.setVisibility(View.VISIBLE);

                    backCardIdCloseImg.setVisibility(View.VISIBLE);
                    openCamera(BACK_CAR_ID);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        policyTermCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    policyWheel.spin();
                    policyWheel.setVisibility(View.VISIBLE);
                    policyTermCloseImg.setVisibility(View.VISIBLE);
                    openCamera(POLICY_TERM);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        policyTermGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD){
                    policyWheel.spin();
                    policyWheel.setVisibility(View.VISIBLE);
                    policyTermCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(POLICY_TERM);
                }else {
                    Toast.makeText(getContext(), "درحال بارگذاری تصویر ... \n" +
                            " لطفا مجددا تلاش کنید. ", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Every close handler also clears the local and server paths in both the fields and
        // imageModel. After a clear, nextStepBtnAction treats the slot as missing even if an
        // earlier upload had succeeded.
        topCardIdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling the Retrofit call makes it deliver onFailure. UPLOAD_CANCELED is set
                // first so onFailure does not mark the slot UPLOAD_FAILED, and the slot is then
                // reset to EMPTY straight away.
                if (topCarIdVal == ON_UPLOAD && topUploadImageResCall != null) {
                    topUploadImageResCall.cancel();
                    topCarIdVal = UPLOAD_CANCELED;
                }
                topUri = null;
                topPath = null;
                topCarIdVal = EMPTY;
                topCarIdLayout.setVisibility(View.VISIBLE);
                topCard.setBackgroundResource(R.drawable.background_white);
                topCarIdImg.setImageDrawable(null);
                topCardIdCloseImg.setVisibility(View.GONE);
                imageModel.setTopCarIdImgUri(null);
                imageModel.setTopCarIdImgPath(null);

            }
        });

        backCardIdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (backCarIdVal == ON_UPLOAD && backUploadImageResCall != null) {
                    backUploadImageResCall.cancel();
                    backCarIdVal = UPLOAD_CANCELED;
                }
                backUri = null;
                backPath = null;
                backCarIdVal = EMPTY;
                backCarIdLayout.setVisibility(View.VISIBLE);
                // Same reset as the top slot. The default background is set through
                // Context.getDrawable instead of setBackgroundResource.
                backCard.setBackground(getContext().getDrawable(R.drawable.background_white));
                backCarIdImg.setImageDrawable(null);
                backCardIdCloseImg.setVisibility(View.GONE);
                imageModel.setBackCarIdImgUri(null);
                imageModel.setBackCarIdImgPath(null);

            }
        });

        policyTermCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (policyTermVal == ON_UPLOAD && policyUploadImageResCall != null) {
                    policyUploadImageResCall.cancel();
                    policyTermVal = UPLOAD_CANCELED;
                }
                // The state is reset to EMPTY before the paths are cleared. The cancelled call's
                // onFailure runs later through Retrofit's callback executor, which is the main
                // thread on Android.
                policyTermVal = EMPTY;
                policyUri = null;
                policyTermPath = null;
                policyTermLayout.setVisibility(View.VISIBLE);
                policyTermCard.setBackground(getContext().getDrawable(R.drawable.background_white));
                policyTermImg.setImageDrawable(null);
                policyTermCloseImg.setVisibility(View.GONE);
                imageModel.setPolicyTermImgUri(null);
                imageModel.setPolicyTermImgPath(null);

            }
        });


        return view;
    }

    /**
     * Checks the slots in the order top, back, policy term and flags only the first one without a
     * server path. For example, with top uploaded and both back and policy missing, only backTxt
     * turns red; a second tap then flags the policy label only after back is done. The analytics
     * event is logged only when a listener is set.
     */
    private void nextStepBtnAction(){
        if (topPath != null) {
            if (backPath != null) {
                if (policyTermPath != null) {
                    if (secondStepClickListener != null) {
                        secondStepClickListener.secondListener(imageModel, false);
                        Bundle params = new Bundle();
                        params.putString("complete-order-second-step", "complete-order-second-step");
                        firebaseAnalytics.logEvent("complete-order-second-step", params);
                    }
                } else {
                    policyTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    // A Handler created here binds to the main looper because this runs from a
                    // click. The red label is restored to colorMainText after 1000 ms.
                    Handler handler = new Handler();
                    // The delayed reset does nothing if the fragment has been detached by then.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            policyTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
                        }
                    }, 1000);
                }
            } else {
                backTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        backTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
                    }
                }, 1000);
            }
        } else {
            topTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    topTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
                }
            }, 1000);
        }
    }

    private void uploadTopCarIdImage(String imageUri, final Bitmap bitmap) {
        topCarIdVal = ON_UPLOAD;
        File image = new File(imageUri);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getName(), requestBody);

        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        topUploadImageResCall = apiService.postUploadImage(body);
        topUploadImageResCall.enqueue(new Callback<UploadImageRes>() {
            @Override
            public void onResponse(Call<UploadImageRes> call, Response<UploadImageRes> response) {
                // Only a successful response replaces topPath and the model's server path. A
                // non-2xx response marks UPLOAD_FAILED and hides the close button, leaving any
                // earlier topPath as it was.
                if (response.isSuccessful()) {
                    topCarIdImg.setImageBitmap(bitmap);
                    topCarIdLayout.setVisibility(View.GONE);
                    topCard.setBackground(null);
                    topCarIdVal = UPLOADED;
                    topWheel.stopSpinning();
                    // The server's file path, not the local one, is what marks the slot complete
                    // for nextStepBtnAction.
                    topPath = response.body().getFilePath();
                    imageModel.setTopCarIdImgPath(topPath);
                } else {
                    topCarIdVal = UPLOAD_FAILED;
                    topCardIdCloseImg.setVisibility(View.GONE);
                }

                topWheel.stopSpinning();
                topWheel.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
                // An explicit cancel keeps UPLOAD_CANCELED. Any other failure marks the slot
                // UPLOAD_FAILED.
                if (topCarIdVal != UPLOAD_CANCELED) {
                    topCarIdVal = UPLOAD_FAILED;
                }
                topCardIdCloseImg.setVisibility(View.GONE);
                topWheel.stopSpinning();
                topWheel.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same flow as uploadTopCarIdImage for the back slot: ON_UPLOAD first, a multipart "file"
     * part, the call kept in backUploadImageResCall for cancelling, and backPath set only on
     * success.
     */
    private void uploadBackCarIdImage(String imageUri, final Bitmap bitmap) {
        backCarIdVal = ON_UPLOAD;

        File image = new File(imageUri);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getName(), requestBody);

        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        backUploadImageResCall = apiService.postUploadImage(body);
        backUploadImageResCall.enqueue(new Callback<UploadImageRes>() {
            @Override
            public void onResponse(Call<UploadImageRes> call, Response<UploadImageRes> response) {
                if (response.isSuccessful()) {
                    backCarIdImg.setImageBitmap(bitmap);
                    backCarIdLayout.setVisibility(View.GONE);
                    backCard.setBackground(null);
                    backCarIdVal = UPLOADED;
                    backWheel.stopSpinning();
                    backWheel.setVisibility(View.INVISIBLE);
                    backPath = response.body().getFilePath();
                    imageModel.setBackCarIdImgPath(backPath);
                } else {
                    backCarIdVal = UPLOAD_FAILED;
                    backCardIdCloseImg.setVisibility(View.GONE);
                }

                backWheel.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
                // A network error, or a cancel whose flag was already reset, marks the slot
                // UPLOAD_FAILED. Either way the close button and spinner are hidden.
                if (backCarIdVal != UPLOAD_CANCELED) {
                    backCarIdVal = UPLOAD_FAILED;
                }
                backCardIdCloseImg.setVisibility(View.GONE);
                backWheel.stopSpinning();
                backWheel.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same flow as the other two upload methods for the policy term slot. policyTermPath is set
     * only when the response is successful.
     */
    private void uploadPolicyTermImage(String imageUri, final Bitmap bitmap) {
        policyTermVal = ON_UPLOAD;

        File image = new File(imageUri);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getName(), requestBody);

        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        policyUploadImageResCall = apiService.postUploadImage(body);
        policyUploadImageResCall.enqueue(new Callback<UploadImageRes>() {
            @Override
            public void onResponse(Call<UploadImageRes> call, Response<UploadImageRes> response) {
                if (response.isSuccessful()) {
                    policyTermImg.setImageBitmap(bitmap);
                    policyTermLayout.setVisibility(View.GONE);
                    policyTermCard.setBackground(null);
                    policyTermVal = UPLOADED;
                    policyWheel.stopSpinning();
                    policyTermPath = response.body().getFilePath();
                    imageModel.setPolicyTermImgPath(policyTermPath);
                } else {
                    policyTermVal = UPLOAD_FAILED;
                    policyTermCloseImg.setVisibility(View.GONE);
                }

                policyWheel.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
                if (policyTermVal != UPLOAD_CANCELED) {
                    policyTermVal = UPLOAD_FAILED;
                }
                policyTermCloseImg.setVisibility(View.GONE);
                policyWheel.stopSpinning();
                policyWheel.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Launches the camera only when permissionStatus is set or a new check finds the permission.
     * Otherwise it asks for storage permission again and leaves the spinner that the button
     * already showed running.
     */
    private void openCamera(String imagePartString) {
        imagePart = imagePartString;

        if (permissionStatus || checkWriteExternalPermission()) {
            // A new Camera is built for each shot. The file name includes
            // System.currentTimeMillis(), so each photo is written as img_ followed by the current
            // milliseconds and shots do not overwrite each other in the pics directory. The field
            // keeps only the latest instance.
            camera = new Camera.Builder()
                    .resetToCorrectOrientation(true)
                    .setTakePhotoRequestCode(RESULT_LOAD_CAMERA)
                    .setDirectory("pics")
                    .setName("img_" + System.currentTimeMillis())
                    .setImageFormat("jpeg")
                    .setCompression(75)
                    .setImageHeight(1000)// it will try to achieve this height as close as possible maintaining the aspect ratio;
                    .build(this);

            // An exception from takePicture is printed and swallowed. No activity result follows,
            // so the slot's spinner keeps running until the user closes the slot.
            try {
                camera.takePicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CheckPermission.readAndWriteExternalStorage(getContext());
        }
    }

    /**
     * ACTION_PICK on the external images content URI lets the user choose a stored image. The
     * chosen content URI comes back in onActivityResult under RESULT_LOAD_GALLERY.
     */
    public void openImageFromGallery(String imagePartString) {
        imagePart = imagePartString;

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_GALLERY);
    }

    /**
     * The return value and permissionStatus can differ. On Android 10 or later without the grant,
     * it returns false while permissionStatus becomes true. onCreateView then still asks for the
     * permission, but openCamera goes ahead anyway.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = getContext().checkCallingOrSelfPermission(permission);
        // From Android 10 the photo file and its MediaStore copy need no storage permission (from
        // Android 13 it is never granted), so only older versions wait for it.
        permissionStatus = res == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column.
     * CursorLoader.loadInBackground runs the query on the calling thread, here the main thread. A
     * null uri returns the empty string without a query.
     */
    private String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String result = "";
        if (uri != null) {
            CursorLoader cursorLoader = new CursorLoader(getContext(), uri, projection, null, null, null);
            Cursor cursor = cursorLoader.loadInBackground();

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }

        return result;
    }

    /**
     * Both branches end the same way: a local file path is resolved, the matching slot's upload
     * starts, and that path is stored as the slot's URI in imageModel. The upload method sets
     * ON_UPLOAD synchronously, so the guards are already active when this method returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_GALLERY){
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // This first DATA lookup gives the path used to decode the preview bitmap.
                // getPathFromUri below repeats the same lookup to get the path sent in the upload.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    final Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    if (imagePart.equals(TOP_CAR_ID)) {
                        topUri = getPathFromUri(selectedImage);
                        uploadTopCarIdImage(topUri, bitmap);
                        imageModel.setTopCarIdImgUri(topUri);
                    } else if (imagePart.equals(BACK_CAR_ID)) {
                        backUri = getPathFromUri(selectedImage);
                        uploadBackCarIdImage(backUri, bitmap);
                        imageModel.setBackCarIdImgUri(backUri);
                    }else if (imagePart.equals(POLICY_TERM)){
                        policyUri = getPathFromUri(selectedImage);
                        uploadPolicyTermImage(policyUri, bitmap);
                        imageModel.setPolicyTermImgUri(policyUri);
                    }
                }


            } else {

                // The user backed out of the picker. This undoes what the pick button showed for
                // the slot named in imagePart, and the slot's state stays as it was.
                if (imagePart.equals(TOP_CAR_ID)) {
                    topWheel.stopSpinning();
                    topWheel.setVisibility(View.INVISIBLE);
                    topCardIdCloseImg.setVisibility(View.GONE);
                } else if (imagePart.equals(BACK_CAR_ID)) {
                    backWheel.stopSpinning();
                    backWheel.setVisibility(View.INVISIBLE);
                    backCardIdCloseImg.setVisibility(View.GONE);
                }
                else if (imagePart.equals(POLICY_TERM)){
                    policyWheel.stopSpinning();
                    policyWheel.setVisibility(View.INVISIBLE);
                    policyTermCloseImg.setVisibility(View.GONE);
                }
                Toast.makeText(getContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == Camera.REQUEST_TAKE_PHOTO){

            // resultCode is not checked on this branch. A null bitmap from the camera is treated
            // as no photo taken and only shows a toast.
            final Bitmap bitmap = camera.getCameraBitmap();

            if (bitmap != null) {
                // The photo is first inserted into MediaStore and its content URI is resolved back
                // to a file path. The upload therefore sends the MediaStore copy, not the file the
                // camera wrote.
                Uri selectedImage = getImageUri(getContext(), bitmap);
                if (imagePart.equals(TOP_CAR_ID)) {
                    topUri = getPathFromUri(selectedImage);
                    uploadTopCarIdImage(topUri, bitmap);
                    imageModel.setTopCarIdImgUri(topUri);
                } else if (imagePart.equals(BACK_CAR_ID)) {
                    backUri = getPathFromUri(selectedImage);
                    uploadBackCarIdImage(backUri, bitmap);
                    imageModel.setBackCarIdImgUri(backUri);
                }else if (imagePart.equals(POLICY_TERM)){
                    policyUri = getPathFromUri(selectedImage);
                    uploadPolicyTermImage(policyUri, bitmap);
                    imageModel.setPolicyTermImgUri(policyUri);
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only the first result is checked. An empty array (a cancelled request) or a denial sets
     * permissionStatus to false, so the next openCamera call checks the permission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionStatus = true;
        } else {
            permissionStatus = false;
        }
    }

    public TCOSecondStepClickListener getSecondStepClickListener() {
        return secondStepClickListener;
    }

    /**
     * Must be set before the user taps next or back; until then both buttons do nothing.
     */
    public void setSecondStepClickListener(TCOSecondStepClickListener secondStepClickListener) {
        this.secondStepClickListener = secondStepClickListener;
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap as a new image with the title "Title"
     * and returns its content URI as a string, which is parsed here. The JPEG written to the byte
     * stream is not used for the insert.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Deletes the photo file of the most recent Camera, if one was built. The MediaStore copies
     * made by getImageUri are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null){
            camera.deleteImage();
        }
    }
}
