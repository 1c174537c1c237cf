/*
 * Lets the user supply four photos (top, back, term and green slots), each from the camera or the
 * gallery, uploads each photo as a multipart file and keeps the returned server path. A pick
 * button stores its slot key in imagePart and launches a picker. onActivityResult resolves a local
 * file path and a bitmap, then calls that slot's upload method. The upload callback shows the
 * preview and writes the server path to both a field and the shared imageModel. Per-slot status
 * ints block new picks while any upload runs. The next button hands imageModel to the listener
 * once all four server paths are set, and the back button hands it over as it is.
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
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.TCOSecondStepGreenCardClickListener;
import com.welnetix.welnetix.Model.TCOModel.TCOImageGreenCardModel;
import com.welnetix.welnetix.Model.TCOModel.TCOUploadImage.UploadImageRes;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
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
 * Every slot repeats the same set of members: a layout, preview, close button, two pick buttons,
 * card, wheel, label, status int, Call, path and uri. A change to one slot's behaviour usually has
 * to be made in all four places, across onCreateView, the upload methods and both branches of
 * onActivityResult.
 */
public class TCOSecondStepGreenCardFragment extends Fragment {

    /**
     * View references for the four slots. They are bound once in onCreateView and later used from
     * click handlers, upload callbacks and onActivityResult.
     */
    private LinearLayout topCarIdLayout, backCarIdLayout, policyTermLayout, greenCardLayout;
    private GestureImageView topCarIdImg, backCarIdImg, policyTermImg, greenCardImg;
    private ImageButton topCardIdCloseImg, backCardIdCloseImg, policyTermCloseImg, greenCardCloseImg;
    private RelativeLayout topCameraBtn, topGalleryBtn, backCameraBtn, backGalleryBtn, policyTermCameraBtn, policyTermGalleryBtn, greenCardCameraBtn, greenCardGalleryBtn;
    private RelativeLayout topCard, backCard, policyTermCard, greenCardCard;
    private ProgressWheel policyWheel, greenWheel, topWheel, backWheel;
    private PersianTextView topTxt, backTxt, policyTxt, greenTxt;
    private PersianButton nextBtn, backBtn;

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * decide whether data holds a gallery pick or a camera capture.
     */
    private static final int RESULT_LOAD_GALLERY = 0;
    private static final int RESULT_LOAD_CAMERA = 1;
    /**
     * Per-slot upload states. The pick buttons test only ON_UPLOAD, the close buttons test
     * ON_UPLOAD before cancelling, and onFailure tests UPLOAD_CANCELED before writing
     * UPLOAD_FAILED.
     */
    private static final int EMPTY = 0;
    private static final int ON_UPLOAD = 1;
    private static final int UPLOADED = 2;
    private static final int UPLOAD_FAILED = 3;
    private static final int UPLOAD_CANCELED = 4;
    /**
     * Slot keys written into imagePart by the pick buttons and compared with equals in
     * onActivityResult. A key outside these four matches no branch, so that result would be
     * dropped.
     */
    private static final String TOP_CAR_ID = "top";
    private static final String BACK_CAR_ID = "back";
    private static final String POLICY_TERM = "term";
    private static final String GREEN_CARD = "green";
    /**
     * Read by openCamera as a shortcut before it re-checks. Written by
     * checkWriteExternalPermission, onCreateView and onRequestPermissionsResult.
     */
    private boolean permissionStatus = false;
    /**
     * Every slot starts EMPTY, including a slot restored from arguments: restoration fills in only
     * the path and uri fields, not these states.
     */
    private int topCarIdVal = EMPTY;
    private int backCarIdVal = EMPTY;
    private int policyTermVal = EMPTY;
    private int greenCardVal = EMPTY;
    /**
     * Receives the model from both the next and back buttons. While it is null, neither button
     * does anything.
     */
    private TCOSecondStepGreenCardClickListener secondStepGreenCardClickListener;
    /**
     * Holds the server path and the local file path for each slot. Upload callbacks, close buttons
     * and onActivityResult all update this one instance, and the same instance is passed to the
     * listener.
     */
    private TCOImageGreenCardModel imageModel;
    /**
     * Only one slot key is kept. The slot of the most recent pick button decides where the next
     * activity result is routed.
     */
    private String imagePart;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Each in-flight upload is kept per slot so that slot's close button can cancel it. These are
     * replaced on every new upload of the same slot.
     */
    private Call<UploadImageRes> topUploadImageResCall;
    private Call<UploadImageRes> backUploadImageResCall;
    private Call<UploadImageRes> policyUploadImageResCall;
    private Call<UploadImageRes> greenUploadImageResCall;
    /**
     * Each *Path holds the path the server returned, and each *Uri holds the local file path the
     * upload read from. nextStepBtnAction tests only the *Path fields, while restoration in
     * onCreateView draws the preview from the *Uri file.
     */
    private String topPath;
    private String topUri;
    private String backPath;
    private String backUri;
    private String policyTermPath;
    private String policyUri;
    private String greenPath;
    private String greenUri;
    private boolean uploadStatus = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tco_second_green_card_step, container, false);

        nextBtn = (PersianButton) view.findViewById(R.id.tco_second_green_action_next_btn);
        backBtn = (PersianButton) view.findViewById(R.id.tco_second_green_action_back_btn);

        topCarIdImg = (GestureImageView) view.findViewById(R.id.tco_second_green_top_car_id_img);
        backCarIdImg = (GestureImageView) view.findViewById(R.id.tco_second_green_back_car_id_img);
        policyTermImg = (GestureImageView) view.findViewById(R.id.tco_second_green_step_policy_term_img);
        greenCardImg = (GestureImageView) view.findViewById(R.id.tco_second_green_step_green_card_img);
        topCardIdCloseImg = (ImageButton) view.findViewById(R.id.tco_second_green_step_top_car_id_close_btn);
        backCardIdCloseImg = (ImageButton) view.findViewById(R.id.tco_second_green_step_back_car_id_close_btn);
        policyTermCloseImg = (ImageButton) view.findViewById(R.id.tco_second_green_step_policy_term_close_btn);
        greenCardCloseImg = (ImageButton) view.findViewById(R.id.tco_second_green_step_green_card_close_btn);

        topCarIdLayout = (LinearLayout) view.findViewById(R.id.tco_second_green_top_of_car_id_layout);
        backCarIdLayout = (LinearLayout) view.findViewById(R.id.tco_second_green_back_car_id_layout);
        policyTermLayout = (LinearLayout) view.findViewById(R.id.tco_second_green_step_policy_term_layout);
        greenCardLayout = (LinearLayout) view.findViewById(R.id.tco_second_green_step_green_card_layout);

        policyTermCameraBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_term_car_id_camera_btn);
        policyTermGalleryBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_term_car_id_gallery_btn);
        greenCardCameraBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_green_card_camera_btn);
        greenCardGalleryBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_green_card_gallery_btn);

        topCameraBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_top_car_id_camera_btn);
        backCameraBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_back_car_id_camera_btn);
        backGalleryBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_back_car_id_gallery_btn);
        topGalleryBtn = (RelativeLayout) view.findViewById(R.id.tco_second_green_step_top_car_id_gallery_btn);

        topCard = (RelativeLayout) view.findViewById(R.id.tco_second_green_top_of_car_id_card);
        backCard = (RelativeLayout) view.findViewById(R.id.tco_second_green_back_of_car_id_card);
        policyTermCard = (RelativeLayout) view.findViewById(R.id.tco_second_green_prior_policy_term_card);
        greenCardCard = (RelativeLayout) view.findViewById(R.id.tco_second_green_green_card_card);

        policyWheel = (ProgressWheel) view.findViewById(R.id.tco_second_green_policy_term_progress);
        greenWheel = (ProgressWheel) view.findViewById(R.id.tco_second_green_green_card_progress);
        topWheel = (ProgressWheel) view.findViewById(R.id.tco_second_green_top_of_car_progress);
        backWheel = (ProgressWheel) view.findViewById(R.id.tco_second_green_back_of_car_progress);

        topTxt = (PersianTextView) view.findViewById(R.id.tco_second_green_top_of_car_card_label_txt);
        backTxt = (PersianTextView) view.findViewById(R.id.tco_second_green_back_of_car_card_label_txt);
        policyTxt = (PersianTextView) view.findViewById(R.id.tco_second_green_prior_policy_term_label_txt);
        greenTxt = (PersianTextView) view.findViewById(R.id.tco_second_green_green_card_label_txt);

        // Without the permission, a request is raised here. permissionStatus then stays false
        // until openCamera's check or onRequestPermissionsResult finds it granted.
        if (checkWriteExternalPermission()) {
            permissionStatus = true;
        } else {
            CheckPermission.readAndWriteExternalStorage(getContext());
        }

        // The model restored here keeps previous uploads across re-creation of this step. Its
        // getters supply both the server paths and the local files used to redraw the previews.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageModel = (TCOImageGreenCardModel) bundle.getSerializable("greenImageModel");
            if (imageModel != null) {
                topPath = imageModel.getTopCarIdImgPath();
                backPath = imageModel.getBackCarIdImgPath();
                policyTermPath = imageModel.getPolicyTermImgPath();
                greenPath = imageModel.getGreenCardImgPath();

                // A slot is redrawn only when it has a server path and its local file still
                // exists. A restored slot is not uploaded again, and its status stays EMPTY while
                // its path counts for nextStepBtnAction.
                topUri = imageModel.getTopCarIdImgUri();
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

                greenUri = imageModel.getGreenCardImgUri();
                if (greenPath != null) {
                    File imgFile = new File(greenUri);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        greenCardImg.setImageBitmap(myBitmap);
                        greenCardLayout.setVisibility(View.GONE);
                        greenCardCard.setBackground(null);
                        greenCardCloseImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no arguments the step starts with an empty model, so every slot path is null
            // until an upload succeeds.
            imageModel = new TCOImageGreenCardModel();
        }

        // Used only when nextStepBtnAction logs a completed step.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStepBtnAction();
            }
        });

        // Back passes true and next passes false. Back hands over the model in whatever state it
        // is in, including slots whose uploads are still running.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondStepGreenCardClickListener != null) {
                    secondStepGreenCardClickListener.secondGreenCardListener(imageModel, true);
                }
            }
        });

        // The guard covers all four statuses, so only one upload can run at a time. For example,
        // with the back slot ON_UPLOAD, tapping here shows the toast and opens nothing. The wheel
        // and close button appear before the picker opens, so the close button is usable while
        // choosing.
        topGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    topWheel.spin();
                    topWheel.setVisibility(View.VISIBLE);
                    topCardIdCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(TOP_CAR_ID);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same guard and setup as the gallery button; only the launch goes through openCamera,
        // which may raise a permission request instead of starting the camera.
        topCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    topWheel.spin();
                    topWheel.setVisibility(View.VISIBLE);
                    topCardIdCloseImg.setVisibility(View.VISIBLE);
                    openCamera(TOP_CAR_ID);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Back slot counterpart of the top gallery handler. The guard still tests all four slots,
        // not just this one.
        backGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    backWheel.spin();
                    backWheel.setVisibility(View.VISIBLE);
                    backCardIdCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(BACK_CAR_ID);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    backWheel.spin();
                    backWheel.setVisibility(View.VISIBLE);
                    backCardIdCloseImg.setVisibility(View.VISIBLE);
                    openCamera(BACK_CAR_ID);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Term slot handlers follow the same pattern, with openCamera and openImageFromGallery
        // receiving POLICY_TERM so the result lands in this slot.
        policyTermCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    policyWheel.spin();
                    policyWheel.setVisibility(View.VISIBLE);
                    policyTermCloseImg.setVisibility(View.VISIBLE);
                    openCamera(POLICY_TERM);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        policyTermGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    policyWheel.spin();
                    policyWheel.setVisibility(View.VISIBLE);
                    policyTermCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(POLICY_TERM);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The green slot's camera and gallery handlers mirror the others and route with the
        // GREEN_CARD key.
        greenCardCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    greenWheel.spin();
                    greenWheel.setVisibility(View.VISIBLE);
                    greenCardCloseImg.setVisibility(View.VISIBLE);
                    openCamera(GREEN_CARD);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        greenCardGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topCarIdVal != ON_UPLOAD && backCarIdVal != ON_UPLOAD && policyTermVal != ON_UPLOAD && greenCardVal != ON_UPLOAD) {
                    greenWheel.spin();
                    greenWheel.setVisibility(View.VISIBLE);
                    greenCardCloseImg.setVisibility(View.VISIBLE);
                    openImageFromGallery(GREEN_CARD);
                } else {
                    Toast.makeText(getContext(), "\u062f\u0631\u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 ... \n \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resets the top slot to its empty placeholder. If an upload is still running it is
        // cancelled first, so that upload's callback arrives through onFailure rather than later
        // filling the preview and path.
        topCardIdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call that has already finished is not cancelled, because the status is then no
                // longer ON_UPLOAD.
                if (topCarIdVal == ON_UPLOAD && topUploadImageResCall != null) {
                    topUploadImageResCall.cancel();
                    topCarIdVal = UPLOAD_CANCELED;
                }

                // Clearing topPath makes nextStepBtnAction flag this slot again until a new upload
                // succeeds.
                topUri = null;
                topPath = null;
                topCarIdVal = EMPTY;
                topCarIdLayout.setVisibility(View.VISIBLE);
                // Context.getDrawable needs API 21 or later.
                topCard.setBackground(getContext().getDrawable(R.drawable.background_white));
                topCarIdImg.setImageDrawable(null);
                topCardIdCloseImg.setVisibility(View.GONE);

                // The model is cleared as well, so a later next or back does not pass on the
                // removed photo.
                imageModel.setTopCarIdImgUri(null);
                imageModel.setTopCarIdImgPath(null);

            }
        });

        // Same reset for the back slot: cancel any running upload, clear the fields and the model,
        // and show the placeholder again.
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
                backCard.setBackground(getContext().getDrawable(R.drawable.background_white));
                backCarIdImg.setImageDrawable(null);
                backCardIdCloseImg.setVisibility(View.GONE);

                imageModel.setBackCarIdImgUri(null);
                imageModel.setBackCarIdImgPath(null);
            }
        });

        // The term slot reset differs from the top one only in the order of its field writes,
        // which have no effect on each other.
        policyTermCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyTermVal == ON_UPLOAD && policyUploadImageResCall != null) {
                    policyUploadImageResCall.cancel();
                    policyTermVal = UPLOAD_CANCELED;
                }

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

        // Green slot reset, including the model fields that nextStepBtnAction's listener would
        // otherwise receive.
        greenCardCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (greenCardVal == ON_UPLOAD && greenUploadImageResCall != null) {
                    greenUploadImageResCall.cancel();
                    greenCardVal = UPLOAD_CANCELED;
                }

                greenCardVal = EMPTY;
                greenUri = null;
                greenPath = null;
                greenCardLayout.setVisibility(View.VISIBLE);
                greenCardCard.setBackground(getContext().getDrawable(R.drawable.background_white));
                greenCardImg.setImageDrawable(null);
                greenCardCloseImg.setVisibility(View.GONE);

                imageModel.setGreenCardImgPath(null);
                imageModel.setGreenCardImgUri(null);
            }
        });


        return view;
    }

    /**
     * Checks the server paths in a fixed order: top, back, term, green. The first null path turns
     * that slot's label red for one second and stops there. For example, with top and back
     * uploaded but term null, only policyTxt turns red and the green slot is not examined.
     */
    private void nextStepBtnAction() {
        if (topPath != null) {
            if (backPath != null) {
                if (policyTermPath != null) {
                    if (greenPath != null) {
                        // When no listener is set, nothing happens, including the analytics event.
                        if (secondStepGreenCardClickListener != null) {
                            secondStepGreenCardClickListener.secondGreenCardListener(imageModel, false);

                            // The event name and its single parameter use the same string. The
                            // event is logged only after the model has been handed on.
                            Bundle params = new Bundle();
                            params.putString("complete-order-second-green-card-step", "complete-order-second-green-card-step");
                            firebaseAnalytics.logEvent("complete-order-second-green-card-step", params);
                        }
                    } else {
                        greenTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                        // A Handler created without a looper uses the current thread's looper,
                        // which here is the main thread because this runs from a click.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task can run after the fragment is detached, when
                                // getContext would no longer give a usable context. Returning
                                // early avoids touching the label then.
                                if (!isAdded()) {
                                    return;
                                }
                                greenTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
                            }
                        }, 1000);
                    }
                } else {
                    policyTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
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
                    @Override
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
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    topTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainText));
                }
            }, 1000);
        }
    }

    /**
     * Uploads the top slot's file. The status is set first, so from this point the pick guard
     * blocks every slot until a callback changes it.
     */
    private void uploadTopCarIdImage(String imageUri, final Bitmap bitmap) {
        topCarIdVal = ON_UPLOAD;
        // imageUri is a local file path from getPathFromUri. OkHttp reads the file from disk only
        // when the request is sent.
        File image = new File(imageUri);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        image
                );

        // Sent as form field "file" under the file's own name. The server's reply is expected to
        // carry the stored path that nextStepBtnAction later needs.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        // Kept in the field before enqueue so the close button can cancel this exact call.
        topUploadImageResCall = apiService.postUploadImage(body);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        topUploadImageResCall.enqueue(new Callback<UploadImageRes>() {
            @Override
            public void onResponse(Call<UploadImageRes> call, Response<UploadImageRes> response) {
                // The preview bitmap is shown only after the server accepts the file. On success,
                // the server path is written to both the field and the model, and
                // nextStepBtnAction depends on that path. An unsuccessful response sets
                // UPLOAD_FAILED and hides the close button, leaving the slot without a path.
                if (response.isSuccessful()) {
                    topCarIdImg.setImageBitmap(bitmap);
                    topCarIdLayout.setVisibility(View.GONE);
                    topCard.setBackground(null);
                    topCarIdVal = UPLOADED;
                    topPath = response.body().getFilePath();
                    imageModel.setTopCarIdImgPath(topPath);
                } else {
                    topCarIdVal = UPLOAD_FAILED;
                    topCardIdCloseImg.setVisibility(View.GONE);
                }
                // The wheel stops on both success and error responses. The onFailure branch does
                // the same for network errors and cancellation.
                topWheel.stopSpinning();
                topWheel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
                // A call cancelled by the close button also ends in onFailure. In that case
                // UPLOAD_CANCELED is kept rather than overwritten with UPLOAD_FAILED.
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
     * Back slot upload, following the same steps and callback rules as uploadTopCarIdImage.
     */
    private void uploadBackCarIdImage(String imageUri, final Bitmap bitmap) {
        backCarIdVal = ON_UPLOAD;
        File image = new File(imageUri);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        image
                );

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);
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
                    backWheel.setVisibility(View.INVISIBLE);
                    backPath = response.body().getFilePath();
                    imageModel.setBackCarIdImgPath(backPath);
                } else {
                    backCarIdVal = UPLOAD_FAILED;
                    backCardIdCloseImg.setVisibility(View.GONE);
                }
                backWheel.stopSpinning();
                backWheel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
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
     * Term slot upload. A successful response sets policyTermPath, which nextStepBtnAction checks
     * third.
     */
    private void uploadPolicyTermImage(String imageUri, final Bitmap bitmap) {
        policyTermVal = ON_UPLOAD;
        File image = new File(imageUri);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        image
                );

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);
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
                    policyTermPath = response.body().getFilePath();
                    imageModel.setPolicyTermImgPath(policyTermPath);
                } else {
                    policyTermVal = UPLOAD_FAILED;
                    policyTermCloseImg.setVisibility(View.GONE);
                }
                policyWheel.stopSpinning();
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
     * Green slot upload. Its path is the last one nextStepBtnAction checks before handing over the
     * model.
     */
    private void uploadGreenCardImage(String imageUri, final Bitmap bitmap) {
        greenCardVal = ON_UPLOAD;
        File image = new File(imageUri);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        image
                );

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);
        ApiService apiService = CustomHeaderAdder.createHeaderAdder(ApiService.class);
        greenUploadImageResCall = apiService.postUploadImage(body);
        greenUploadImageResCall.enqueue(new Callback<UploadImageRes>() {
            @Override
            public void onResponse(Call<UploadImageRes> call, Response<UploadImageRes> response) {
                if (response.isSuccessful()) {
                    greenCardImg.setImageBitmap(bitmap);
                    greenCardLayout.setVisibility(View.GONE);
                    greenCardCard.setBackground(null);
                    greenCardVal = UPLOADED;
                    greenPath = response.body().getFilePath();
                    imageModel.setGreenCardImgPath(greenPath);
                } else {
                    greenCardVal = UPLOAD_FAILED;
                    greenCardCloseImg.setVisibility(View.GONE);
                }
                greenWheel.stopSpinning();
                greenWheel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<UploadImageRes> call, Throwable t) {
                if (greenCardVal != UPLOAD_CANCELED) {
                    greenCardVal = UPLOAD_FAILED;
                }
                greenCardCloseImg.setVisibility(View.GONE);
                greenWheel.stopSpinning();
                greenWheel.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The slot key is stored before the permission check, so a result that arrives later is still
     * routed to this slot. No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap
     * in the result extras.
     */
    private void openCamera(String imagePartString) {
        imagePart = imagePartString;
        // If permissionStatus is already true, the check is skipped. Otherwise the check runs
        // again and also refreshes the field, so a later tap can pass even when this one asked for
        // permission.
        if (permissionStatus || checkWriteExternalPermission()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, RESULT_LOAD_CAMERA);
        } else {
            CheckPermission.readAndWriteExternalStorage(getContext());
        }
    }

    /**
     * No permission check is made here. ACTION_PICK on the external images collection returns a
     * content URI, which onActivityResult resolves to a file path.
     */
    public void openImageFromGallery(String imagePartString) {
        imagePart = imagePartString;
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_GALLERY);
    }

    /**
     * Has a side effect: it updates permissionStatus as well as returning a result.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = getContext().checkCallingOrSelfPermission(permission);
        // From Android 10 the photo file and its MediaStore copy need no storage permission (from
        // Android 13 it is never granted), so only older versions wait for it.
        permissionStatus = res == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        // The return value reports only a real grant. For example, on Android 11 with no grant,
        // permissionStatus becomes true but this returns false, so openCamera raises a request on
        // that call and passes on the next one.
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row.
     * loadInBackground runs synchronously on the calling thread, which is the main thread here.
     */
    private String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String path;
        if (uri != null) {
            CursorLoader loader = new CursorLoader(getContext(), uri, projection, null, null, null);
            Cursor cursor = loader.loadInBackground();
            // getColumnIndexOrThrow throws if the provider has no DATA column, so a URI without
            // one fails here rather than returning a path.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        } else {
            // A null URI is not queried; an empty string is returned instead.
            path = "";
        }

        return path;
    }

    /**
     * Routes a picker result to the slot named by imagePart. For a success it stores the local
     * path in the field and in the model and starts that slot's upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_GALLERY) {
            // A missing data Intent is treated like a cancelled pick.
            if (resultCode == Activity.RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // This first query only finds the path to decode the bitmap from. The path used
                // for the upload comes from a second lookup through getPathFromUri.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // decodeFile returns null if the file cannot be decoded. The bitmap is held by
                    // the upload callback and shown only after a successful response.
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    // The upload starts before the model's uri is set. Because the callback runs
                    // later on the main thread, the model already has the uri by the time any
                    // result arrives.
                    if (imagePart.equals(TOP_CAR_ID)) {
                        topUri = getPathFromUri(selectedImage);
                        uploadTopCarIdImage(topUri, bitmap);
                        imageModel.setTopCarIdImgUri(topUri);
                    } else if (imagePart.equals(BACK_CAR_ID)) {
                        backUri = getPathFromUri(selectedImage);
                        uploadBackCarIdImage(backUri, bitmap);
                        imageModel.setBackCarIdImgUri(backUri);
                    } else if (imagePart.equals(POLICY_TERM)) {
                        policyUri = getPathFromUri(selectedImage);
                        uploadPolicyTermImage(policyUri, bitmap);
                        imageModel.setPolicyTermImgUri(policyUri);
                    } else if (imagePart.equals(GREEN_CARD)) {
                        greenUri = getPathFromUri(selectedImage);
                        uploadGreenCardImage(greenUri, bitmap);
                        imageModel.setGreenCardImgUri(greenUri);
                    }
                }
            } else {
                // A cancelled pick undoes what the pick button showed, hiding the wheel and close
                // button. The slot's status and fields are left as they were.
                if (imagePart.equals(TOP_CAR_ID)) {
                    topWheel.stopSpinning();
                    topWheel.setVisibility(View.INVISIBLE);
                    topCardIdCloseImg.setVisibility(View.GONE);
                } else if (imagePart.equals(BACK_CAR_ID)) {
                    backWheel.stopSpinning();
                    backWheel.setVisibility(View.INVISIBLE);
                    backCardIdCloseImg.setVisibility(View.GONE);
                } else if (imagePart.equals(POLICY_TERM)) {
                    policyWheel.stopSpinning();
                    policyWheel.setVisibility(View.INVISIBLE);
                    policyTermCloseImg.setVisibility(View.GONE);
                } else if (imagePart.equals(GREEN_CARD)) {
                    greenWheel.stopSpinning();
                    greenWheel.setVisibility(View.INVISIBLE);
                    greenCardCloseImg.setVisibility(View.GONE);
                }
                Toast.makeText(getContext(), "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == RESULT_LOAD_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Without EXTRA_OUTPUT the camera puts its bitmap in the extras under "data". That
                // bitmap is what the preview shows after the upload.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                Uri selectedImage = data.getData();
                // When the camera returns no URI, the bitmap is saved into the MediaStore to
                // obtain one, so getPathFromUri has a file to resolve and upload.
                if (selectedImage == null) {
                    selectedImage = getImageUri(getContext(), bitmap);
                }
                if (imagePart.equals(TOP_CAR_ID)) {
                    topUri = getPathFromUri(selectedImage);
                    uploadTopCarIdImage(topUri, bitmap);
                    imageModel.setTopCarIdImgUri(topUri);
                } else if (imagePart.equals(BACK_CAR_ID)) {
                    backUri = getPathFromUri(selectedImage);
                    uploadBackCarIdImage(backUri, bitmap);
                    imageModel.setBackCarIdImgUri(backUri);
                } else if (imagePart.equals(POLICY_TERM)) {
                    policyUri = getPathFromUri(selectedImage);
                    uploadPolicyTermImage(policyUri, bitmap);
                    imageModel.setPolicyTermImgUri(policyUri);
                } else if (imagePart.equals(GREEN_CARD)) {
                    greenUri = getPathFromUri(selectedImage);
                    uploadGreenCardImage(greenUri, bitmap);
                    imageModel.setGreenCardImgUri(greenUri);
                }
            }
        }
    }

    /**
     * Only the first result is examined and requestCode is ignored. An empty grantResults array
     * sets the flag to false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionStatus = true;
        } else {
            permissionStatus = false;
        }
    }

    public TCOSecondStepGreenCardClickListener getSecondStepGreenCardClickListener() {
        return secondStepGreenCardClickListener;
    }

    /**
     * The host must call this before the next and back buttons have any effect, because both check
     * for a null listener.
     */
    public void setSecondStepGreenCardClickListener(TCOSecondStepGreenCardClickListener secondStepGreenCardClickListener) {
        this.secondStepGreenCardClickListener = secondStepGreenCardClickListener;
    }

    /**
     * Saves the camera bitmap into the MediaStore with the title "Title" and returns the content
     * URI built from the string that insertImage gives back. onActivityResult then passes it to
     * getPathFromUri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
