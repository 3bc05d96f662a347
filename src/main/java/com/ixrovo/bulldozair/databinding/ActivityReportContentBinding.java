/*
 * Binds the widgets of the report content layout to typed, final fields, so callers reach each
 * widget without repeated findViewById calls. Control enters through inflate, which builds the
 * view tree from R.layout.activity_report_content, or through bind, which takes an existing tree.
 * Both paths end in bind, which is the only caller of the private constructor. bind looks up every
 * required child by id in a fixed order and stops at the first one that is absent, naming it in a
 * NullPointerException. Once built, the object only holds references: the fields never change, and
 * getRoot returns the LinearLayout the lookups were made under.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.reports.view.BBRadioGroup;
import com.ixrovo.bulldozair.reports.view.PicturePerRowSelector;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Implements ViewBinding, whose one required method is getRoot; the rest is static construction
 * plus public final view references. Instances come only from bind, so every field refers to a
 * view that was actually found.
 */
public final class ActivityReportContentBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot. It is the exact View
   * passed to bind, cast to LinearLayout, so a root of any other class fails in bind before this
   * field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addRecipientsTextView;

  @NonNull
  public final AppCompatButton addSignatureButton;

  /**
   * RadioButton fields are found by their own ids, separately from the RadioGroup fields. Calling
   * setChecked(true) on one lets its enclosing RadioGroup, if it has one, uncheck the other
   * buttons in that group.
   */
  @NonNull
  public final RadioButton allRB;

  @NonNull
  public final RadioButton ascRB;

  /**
   * For the check box fields, CompoundButton.setChecked only notifies an OnCheckedChangeListener
   * when the state actually changes. Setting a value the box already has triggers no callback, and
   * setting state before a listener is attached avoids a callback as well.
   */
  @NonNull
  public final AppCompatCheckBox attributionCB;

  @NonNull
  public final AppCompatCheckBox boldNewContentCB;

  @NonNull
  public final RadioButton bothRB;

  @NonNull
  public final AppCompatCheckBox byAssigneeCB;

  @NonNull
  public final AppCompatCheckBox byCreatorCB;

  @NonNull
  public final AppCompatCheckBox byTagsCB;

  @NonNull
  public final AppCompatCheckBox byZoneCB;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentSettingsLayout;

  @NonNull
  public final AppCompatCheckBox contributorsCB;

  @NonNull
  public final AppCompatCheckBox createdAtCB;

  @NonNull
  public final RadioButton creationDateRB;

  @NonNull
  public final AppCompatCheckBox creatorCB;

  @NonNull
  public final LinearLayout customContentLayout;

  @NonNull
  public final TextView customFormEmptyStateTextView;

  @NonNull
  public final LinearLayout customFormLayout;

  /**
   * An adapter cannot be set from layout XML, so this list shows no rows until code sets one. The
   * view itself exists from bind onward either way.
   */
  @NonNull
  public final RecyclerView customFormRecyclerView;

  @NonNull
  public final MaterialButton customFormSelectAll;

  @NonNull
  public final RadioButton descRB;

  @NonNull
  public final AppCompatCheckBox displayAllChoicesCB;

  @NonNull
  public final AppCompatCheckBox displayMessageAuthorsCB;

  @NonNull
  public final AppCompatCheckBox displayMessageDatesCB;

  @NonNull
  public final LinearLayout displaySettingsLayout;

  /**
   * Declared as RadioGroup, while the other displaySettingsLayout fields are LinearLayout.
   * getCheckedRadioButtonId returns -1 while no button in it is checked.
   */
  @NonNull
  public final RadioGroup displaySettingsLayout1;

  @NonNull
  public final LinearLayout displaySettingsLayout2;

  @NonNull
  public final LinearLayout displaySettingsLayout3;

  @NonNull
  public final LinearLayout displaySettingsLayout4;

  @NonNull
  public final LinearLayout displaySettingsLayout5;

  @NonNull
  public final PicturePerRowSelector displaySettingsPicturePerRowSelector;

  @NonNull
  public final AppCompatCheckBox doneOnCB;

  @NonNull
  public final RadioButton drawnRB;

  @NonNull
  public final AppCompatCheckBox dueDateCB;

  @NonNull
  public final AppCompatCheckBox fileBlockCB;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout formatLayout;

  @NonNull
  public final BBRadioGroup formatRG;

  @NonNull
  public final AppCompatCheckBox geolocationCB;

  /**
   * A plain RadioGroup, so getCheckedRadioButtonId also returns -1 here when nothing is selected.
   * Compare the id it returns against R.id constants, not against child indexes.
   */
  @NonNull
  public final RadioGroup groupByRG;

  @NonNull
  public final AppCompatCheckBox groupingMethodCB;

  /**
   * getText returns the live Editable behind the field, which keeps changing as the user types.
   * Take toString() when a fixed snapshot of the text is needed.
   */
  @NonNull
  public final AppCompatEditText headerField1EditText;

  @NonNull
  public final AppCompatEditText headerField2EditText;

  @NonNull
  public final AppCompatEditText headerField3EditText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatCheckBox includeAttachmentLinksCB;

  @NonNull
  public final AppCompatCheckBox includeFilesCB;

  @NonNull
  public final AppCompatCheckBox includeFormDraftsCB;

  @NonNull
  public final AppCompatCheckBox includeFormsCB;

  @NonNull
  public final AppCompatCheckBox includeGeneralRemarksCB;

  @NonNull
  public final RadioGroup includeImagesRG;

  @NonNull
  public final AppCompatCheckBox includeLegalConditionCB;

  @NonNull
  public final AppCompatCheckBox includeObservationsCB;

  @NonNull
  public final AppCompatCheckBox includePageBreaksCB;

  @NonNull
  public final AppCompatCheckBox includeParticipantsListCB;

  @NonNull
  public final PicturePerRowSelector includePicturesLayout;

  @NonNull
  public final AppCompatCheckBox includeStatusesCB;

  @NonNull
  public final AppCompatCheckBox includeTagsCB;

  @NonNull
  public final AppCompatCheckBox includeTasksSignatureBlocksCB;

  @NonNull
  public final AppCompatEditText introTextEditText;

  @NonNull
  public final LinearLayout layoutLayout;

  @NonNull
  public final PicturePerRowSelector layoutPicturePerRowSelector;

  @NonNull
  public final BBRadioGroup layoutRG;

  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RadioButton max2RB;

  /**
   * Like ScrollView, NestedScrollView accepts a single direct child and throws
   * IllegalStateException when a second one is added. Extra content therefore belongs inside that
   * one child.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioButton noneRB;

  @NonNull
  public final RadioButton noneSortByRB;

  @NonNull
  public final AppCompatCheckBox noteStatusCB;

  @NonNull
  public final AppCompatCheckBox numberFilterCB;

  @NonNull
  public final RadioButton numberRB;

  @NonNull
  public final AppCompatCheckBox observationCB;

  @NonNull
  public final LinearLayout oldLayout;

  @NonNull
  public final LinearLayout onlyNewContentLayout;

  @NonNull
  public final RadioButton onlyNewContentRB;

  @NonNull
  public final RadioGroup orderByRG;

  @NonNull
  public final RadioButton originalRB;

  @NonNull
  public final RadioButton participantsRB;

  @NonNull
  public final AppCompatCheckBox pictureCB;

  @NonNull
  public final AppCompatCheckBox pictureDescriptionCB;

  @NonNull
  public final RadioGroup picturesIncludeRG;

  @NonNull
  public final LinearLayout picturesLayout;

  @NonNull
  public final RadioButton picturesNoneRB;

  @NonNull
  public final RadioGroup picturesSortByRG;

  @NonNull
  public final RadioButton picturesTagsRB;

  @NonNull
  public final RadioButton picturesTasksRB;

  @NonNull
  public final RadioButton picturesZonesRB;

  @NonNull
  public final RadioButton plansRB;

  @NonNull
  public final AppCompatCheckBox positionBlockCB;

  @NonNull
  public final AppCompatCheckBox priorityBlockCB;

  @NonNull
  public final AppCompatTextView projectTitleTextView;

  @NonNull
  public final ChipGroup recipientChipGroup;

  @NonNull
  public final CardView recipientsCardView;

  @NonNull
  public final LinearLayout recipientsLayout;

  /**
   * Declared as android.widget.EditText, while the header and intro fields are AppCompatEditText.
   * Only the platform EditText API is visible through this field and through
   * selectedDaysEditText2.
   */
  @NonNull
  public final EditText selectedDaysEditText;

  @NonNull
  public final EditText selectedDaysEditText2;

  @NonNull
  public final LinearLayout showAllContentLayout;

  @NonNull
  public final RadioButton showAllContentRB;

  @NonNull
  public final LinearLayout signatureLayout;

  @NonNull
  public final LinearLayout signaturesListLayout;

  @NonNull
  public final LinearLayout sogLayout;

  @NonNull
  public final RadioGroup sortByRG;

  @NonNull
  public final AppCompatCheckBox spottedOnCB;

  @NonNull
  public final AppCompatCheckBox startDateCB;

  @NonNull
  public final RadioButton startDateRB;

  @NonNull
  public final LinearLayout statisticsLayout;

  @NonNull
  public final AppCompatCheckBox tagsCB;

  @NonNull
  public final RadioButton tagsRB;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final AppCompatCheckBox titleCB;

  @NonNull
  public final RadioButton titleRB;

  @NonNull
  public final RadioButton todoDateRB;

  @NonNull
  public final AppCompatCheckBox updatedAtCB;

  @NonNull
  public final AppCompatCheckBox zoneCB;

  @NonNull
  public final AppCompatCheckBox zonePictureCB;

  /**
   * Private, so bind is the only way to get an instance. Parameters map one to one, in order, onto
   * the fields. Many share a type, such as the AppCompatCheckBox and RadioButton runs, so swapping
   * two same-typed arguments in the call from bind still compiles but wires each field to the
   * other's view.
   */
  private ActivityReportContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addRecipientsTextView, @NonNull AppCompatButton addSignatureButton,
      @NonNull RadioButton allRB, @NonNull RadioButton ascRB,
      @NonNull AppCompatCheckBox attributionCB, @NonNull AppCompatCheckBox boldNewContentCB,
      @NonNull RadioButton bothRB, @NonNull AppCompatCheckBox byAssigneeCB,
      @NonNull AppCompatCheckBox byCreatorCB, @NonNull AppCompatCheckBox byTagsCB,
      @NonNull AppCompatCheckBox byZoneCB, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentSettingsLayout, @NonNull AppCompatCheckBox contributorsCB,
      @NonNull AppCompatCheckBox createdAtCB, @NonNull RadioButton creationDateRB,
      @NonNull AppCompatCheckBox creatorCB, @NonNull LinearLayout customContentLayout,
      @NonNull TextView customFormEmptyStateTextView, @NonNull LinearLayout customFormLayout,
      @NonNull RecyclerView customFormRecyclerView, @NonNull MaterialButton customFormSelectAll,
      @NonNull RadioButton descRB, @NonNull AppCompatCheckBox displayAllChoicesCB,
      @NonNull AppCompatCheckBox displayMessageAuthorsCB,
      @NonNull AppCompatCheckBox displayMessageDatesCB,
      @NonNull LinearLayout displaySettingsLayout, @NonNull RadioGroup displaySettingsLayout1,
      @NonNull LinearLayout displaySettingsLayout2, @NonNull LinearLayout displaySettingsLayout3,
      @NonNull LinearLayout displaySettingsLayout4, @NonNull LinearLayout displaySettingsLayout5,
      @NonNull PicturePerRowSelector displaySettingsPicturePerRowSelector,
      @NonNull AppCompatCheckBox doneOnCB, @NonNull RadioButton drawnRB,
      @NonNull AppCompatCheckBox dueDateCB, @NonNull AppCompatCheckBox fileBlockCB,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout formatLayout,
      @NonNull BBRadioGroup formatRG, @NonNull AppCompatCheckBox geolocationCB,
      @NonNull RadioGroup groupByRG, @NonNull AppCompatCheckBox groupingMethodCB,
      @NonNull AppCompatEditText headerField1EditText,
      @NonNull AppCompatEditText headerField2EditText,
      @NonNull AppCompatEditText headerField3EditText, @NonNull LinearLayout headerLayout,
      @NonNull AppCompatCheckBox includeAttachmentLinksCB,
      @NonNull AppCompatCheckBox includeFilesCB,
      @NonNull AppCompatCheckBox includeFormDraftsCB,
      @NonNull AppCompatCheckBox includeFormsCB,
      @NonNull AppCompatCheckBox includeGeneralRemarksCB,
      @NonNull RadioGroup includeImagesRG, @NonNull AppCompatCheckBox includeLegalConditionCB,
      @NonNull AppCompatCheckBox includeObservationsCB,
      @NonNull AppCompatCheckBox includePageBreaksCB,
      @NonNull AppCompatCheckBox includeParticipantsListCB,
      @NonNull PicturePerRowSelector includePicturesLayout,
      @NonNull AppCompatCheckBox includeStatusesCB, @NonNull AppCompatCheckBox includeTagsCB,
      @NonNull AppCompatCheckBox includeTasksSignatureBlocksCB,
      @NonNull AppCompatEditText introTextEditText, @NonNull LinearLayout layoutLayout,
      @NonNull PicturePerRowSelector layoutPicturePerRowSelector, @NonNull BBRadioGroup layoutRG,
      @NonNull ConstraintLayout linearLayout7, @NonNull LinearLayout listLayout,
      @NonNull RadioButton max2RB, @NonNull NestedScrollView nestedScrollView,
      @NonNull RadioButton noneRB, @NonNull RadioButton noneSortByRB,
      @NonNull AppCompatCheckBox noteStatusCB, @NonNull AppCompatCheckBox numberFilterCB,
      @NonNull RadioButton numberRB, @NonNull AppCompatCheckBox observationCB,
      @NonNull LinearLayout oldLayout, @NonNull LinearLayout onlyNewContentLayout,
      @NonNull RadioButton onlyNewContentRB, @NonNull RadioGroup orderByRG,
      @NonNull RadioButton originalRB, @NonNull RadioButton participantsRB,
      @NonNull AppCompatCheckBox pictureCB, @NonNull AppCompatCheckBox pictureDescriptionCB,
      @NonNull RadioGroup picturesIncludeRG, @NonNull LinearLayout picturesLayout,
      @NonNull RadioButton picturesNoneRB, @NonNull RadioGroup picturesSortByRG,
      @NonNull RadioButton picturesTagsRB, @NonNull RadioButton picturesTasksRB,
      @NonNull RadioButton picturesZonesRB, @NonNull RadioButton plansRB,
      @NonNull AppCompatCheckBox positionBlockCB, @NonNull AppCompatCheckBox priorityBlockCB,
      @NonNull AppCompatTextView projectTitleTextView, @NonNull ChipGroup recipientChipGroup,
      @NonNull CardView recipientsCardView, @NonNull LinearLayout recipientsLayout,
      @NonNull EditText selectedDaysEditText, @NonNull EditText selectedDaysEditText2,
      @NonNull LinearLayout showAllContentLayout, @NonNull RadioButton showAllContentRB,
      @NonNull LinearLayout signatureLayout, @NonNull LinearLayout signaturesListLayout,
      @NonNull LinearLayout sogLayout, @NonNull RadioGroup sortByRG,
      @NonNull AppCompatCheckBox spottedOnCB, @NonNull AppCompatCheckBox startDateCB,
      @NonNull RadioButton startDateRB, @NonNull LinearLayout statisticsLayout,
      @NonNull AppCompatCheckBox tagsCB, @NonNull RadioButton tagsRB, @NonNull TextView textView32,
      @NonNull AppCompatCheckBox titleCB, @NonNull RadioButton titleRB,
      @NonNull RadioButton todoDateRB, @NonNull AppCompatCheckBox updatedAtCB,
      @NonNull AppCompatCheckBox zoneCB, @NonNull AppCompatCheckBox zonePictureCB) {
    // Each field is assigned exactly once here. Because all of them are final, a field added to
    // the class also needs a parameter and an assignment here, or the class will not compile.
    this.rootView = rootView;
    this.addRecipientsTextView = addRecipientsTextView;
    this.addSignatureButton = addSignatureButton;
    this.allRB = allRB;
    this.ascRB = ascRB;
    this.attributionCB = attributionCB;
    this.boldNewContentCB = boldNewContentCB;
    this.bothRB = bothRB;
    this.byAssigneeCB = byAssigneeCB;
    this.byCreatorCB = byCreatorCB;
    this.byTagsCB = byTagsCB;
    this.byZoneCB = byZoneCB;
    this.contentLayout = contentLayout;
    this.contentSettingsLayout = contentSettingsLayout;
    this.contributorsCB = contributorsCB;
    this.createdAtCB = createdAtCB;
    this.creationDateRB = creationDateRB;
    this.creatorCB = creatorCB;
    this.customContentLayout = customContentLayout;
    this.customFormEmptyStateTextView = customFormEmptyStateTextView;
    this.customFormLayout = customFormLayout;
    this.customFormRecyclerView = customFormRecyclerView;
    this.customFormSelectAll = customFormSelectAll;
    this.descRB = descRB;
    this.displayAllChoicesCB = displayAllChoicesCB;
    this.displayMessageAuthorsCB = displayMessageAuthorsCB;
    this.displayMessageDatesCB = displayMessageDatesCB;
    this.displaySettingsLayout = displaySettingsLayout;
    this.displaySettingsLayout1 = displaySettingsLayout1;
    this.displaySettingsLayout2 = displaySettingsLayout2;
    this.displaySettingsLayout3 = displaySettingsLayout3;
    this.displaySettingsLayout4 = displaySettingsLayout4;
    this.displaySettingsLayout5 = displaySettingsLayout5;
    this.displaySettingsPicturePerRowSelector = displaySettingsPicturePerRowSelector;
    this.doneOnCB = doneOnCB;
    this.drawnRB = drawnRB;
    this.dueDateCB = dueDateCB;
    this.fileBlockCB = fileBlockCB;
    this.filterLayout = filterLayout;
    this.formatLayout = formatLayout;
    this.formatRG = formatRG;
    this.geolocationCB = geolocationCB;
    this.groupByRG = groupByRG;
    this.groupingMethodCB = groupingMethodCB;
    this.headerField1EditText = headerField1EditText;
    this.headerField2EditText = headerField2EditText;
    this.headerField3EditText = headerField3EditText;
    this.headerLayout = headerLayout;
    this.includeAttachmentLinksCB = includeAttachmentLinksCB;
    this.includeFilesCB = includeFilesCB;
    this.includeFormDraftsCB = includeFormDraftsCB;
    this.includeFormsCB = includeFormsCB;
    this.includeGeneralRemarksCB = includeGeneralRemarksCB;
    this.includeImagesRG = includeImagesRG;
    this.includeLegalConditionCB = includeLegalConditionCB;
    this.includeObservationsCB = includeObservationsCB;
    this.includePageBreaksCB = includePageBreaksCB;
    this.includeParticipantsListCB = includeParticipantsListCB;
    this.includePicturesLayout = includePicturesLayout;
    this.includeStatusesCB = includeStatusesCB;
    this.includeTagsCB = includeTagsCB;
    this.includeTasksSignatureBlocksCB = includeTasksSignatureBlocksCB;
    this.introTextEditText = introTextEditText;
    this.layoutLayout = layoutLayout;
    this.layoutPicturePerRowSelector = layoutPicturePerRowSelector;
    this.layoutRG = layoutRG;
    this.linearLayout7 = linearLayout7;
    this.listLayout = listLayout;
    this.max2RB = max2RB;
    this.nestedScrollView = nestedScrollView;
    this.noneRB = noneRB;
    this.noneSortByRB = noneSortByRB;
    this.noteStatusCB = noteStatusCB;
    this.numberFilterCB = numberFilterCB;
    this.numberRB = numberRB;
    this.observationCB = observationCB;
    this.oldLayout = oldLayout;
    this.onlyNewContentLayout = onlyNewContentLayout;
    this.onlyNewContentRB = onlyNewContentRB;
    this.orderByRG = orderByRG;
    this.originalRB = originalRB;
    this.participantsRB = participantsRB;
    this.pictureCB = pictureCB;
    this.pictureDescriptionCB = pictureDescriptionCB;
    this.picturesIncludeRG = picturesIncludeRG;
    this.picturesLayout = picturesLayout;
    this.picturesNoneRB = picturesNoneRB;
    this.picturesSortByRG = picturesSortByRG;
    this.picturesTagsRB = picturesTagsRB;
    this.picturesTasksRB = picturesTasksRB;
    this.picturesZonesRB = picturesZonesRB;
    this.plansRB = plansRB;
    this.positionBlockCB = positionBlockCB;
    this.priorityBlockCB = priorityBlockCB;
    this.projectTitleTextView = projectTitleTextView;
    this.recipientChipGroup = recipientChipGroup;
    this.recipientsCardView = recipientsCardView;
    this.recipientsLayout = recipientsLayout;
    this.selectedDaysEditText = selectedDaysEditText;
    this.selectedDaysEditText2 = selectedDaysEditText2;
    this.showAllContentLayout = showAllContentLayout;
    this.showAllContentRB = showAllContentRB;
    this.signatureLayout = signatureLayout;
    this.signaturesListLayout = signaturesListLayout;
    this.sogLayout = sogLayout;
    this.sortByRG = sortByRG;
    this.spottedOnCB = spottedOnCB;
    this.startDateCB = startDateCB;
    this.startDateRB = startDateRB;
    this.statisticsLayout = statisticsLayout;
    this.tagsCB = tagsCB;
    this.tagsRB = tagsRB;
    this.textView32 = textView32;
    this.titleCB = titleCB;
    this.titleRB = titleRB;
    this.todoDateRB = todoDateRB;
    this.updatedAtCB = updatedAtCB;
    this.zoneCB = zoneCB;
    this.zonePictureCB = zonePictureCB;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's concrete
   * type without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater has nothing to
   * generate LayoutParams from, so the root's layout_ attributes are not turned into LayoutParams
   * at this point.
   */
  @NonNull
  public static ActivityReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false, the addView branch in the three-argument overload never runs, so
    // the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the tree using parent for LayoutParams, binds it, and attaches it when asked. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own top view. With
    // true it would return parent, and bind would then search the wrong tree and cast parent to
    // LinearLayout. Passing parent still lets its LayoutParams be generated for the root.
    View root = inflater.inflate(R.layout.activity_report_content, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same view hierarchy as letting the inflater attach,
      // while keeping root as the value that gets bound.
      parent.addView(root);
    }
    // Any required view missing from the layout surfaces here as the NullPointerException from
    // bind. If attachToParent was true, root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout that contains every required id, whether
   * the tree came from inflate or from elsewhere. Lookups run in a fixed order, and each stores
   * its id in id before searching. The first null sends control past the block to the error path;
   * only when every lookup succeeds is the object built. Example: if both attributionCB and zoneCB
   * are absent, the search stops at attributionCB, zoneCB is never looked up, and the exception
   * names attributionCB.
   */
  @NonNull
  public static ActivityReportContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The label exists only as a break target. The block ends in a return when every view is
    // found, so reaching the code after it means a lookup failed. Java's definite-assignment rules
    // allow reading id after the block because every break follows an assignment to it.
    missingId: {
      // Set id before each lookup, never after. The error path reads whatever id holds, so a
      // lookup added without its own assignment would be reported under the previous view's name.
      id = R.id.addRecipientsTextView;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of an incompatible class under this id would end bind with a
      // ClassCastException rather than the missing-view message.
      TextView addRecipientsTextView = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientsTextView == null) {
        break missingId;
      }

      // The search covers views below rootView at any depth, but not rootView itself. The root is
      // checked separately, by the cast when the object is built.
      id = R.id.addSignatureButton;
      AppCompatButton addSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (addSignatureButton == null) {
        break missingId;
      }

      id = R.id.allRB;
      RadioButton allRB = ViewBindings.findChildViewById(rootView, id);
      if (allRB == null) {
        break missingId;
      }

      id = R.id.ascRB;
      RadioButton ascRB = ViewBindings.findChildViewById(rootView, id);
      if (ascRB == null) {
        break missingId;
      }

      id = R.id.attributionCB;
      AppCompatCheckBox attributionCB = ViewBindings.findChildViewById(rootView, id);
      if (attributionCB == null) {
        break missingId;
      }

      id = R.id.boldNewContentCB;
      AppCompatCheckBox boldNewContentCB = ViewBindings.findChildViewById(rootView, id);
      if (boldNewContentCB == null) {
        break missingId;
      }

      id = R.id.bothRB;
      RadioButton bothRB = ViewBindings.findChildViewById(rootView, id);
      if (bothRB == null) {
        break missingId;
      }

      id = R.id.byAssigneeCB;
      AppCompatCheckBox byAssigneeCB = ViewBindings.findChildViewById(rootView, id);
      if (byAssigneeCB == null) {
        break missingId;
      }

      id = R.id.byCreatorCB;
      AppCompatCheckBox byCreatorCB = ViewBindings.findChildViewById(rootView, id);
      if (byCreatorCB == null) {
        break missingId;
      }

      id = R.id.byTagsCB;
      AppCompatCheckBox byTagsCB = ViewBindings.findChildViewById(rootView, id);
      if (byTagsCB == null) {
        break missingId;
      }

      id = R.id.byZoneCB;
      AppCompatCheckBox byZoneCB = ViewBindings.findChildViewById(rootView, id);
      if (byZoneCB == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentSettingsLayout;
      LinearLayout contentSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentSettingsLayout == null) {
        break missingId;
      }

      id = R.id.contributorsCB;
      AppCompatCheckBox contributorsCB = ViewBindings.findChildViewById(rootView, id);
      if (contributorsCB == null) {
        break missingId;
      }

      id = R.id.createdAtCB;
      AppCompatCheckBox createdAtCB = ViewBindings.findChildViewById(rootView, id);
      if (createdAtCB == null) {
        break missingId;
      }

      id = R.id.creationDateRB;
      RadioButton creationDateRB = ViewBindings.findChildViewById(rootView, id);
      if (creationDateRB == null) {
        break missingId;
      }

      id = R.id.creatorCB;
      AppCompatCheckBox creatorCB = ViewBindings.findChildViewById(rootView, id);
      if (creatorCB == null) {
        break missingId;
      }

      id = R.id.customContentLayout;
      LinearLayout customContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (customContentLayout == null) {
        break missingId;
      }

      id = R.id.customFormEmptyStateTextView;
      TextView customFormEmptyStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (customFormEmptyStateTextView == null) {
        break missingId;
      }

      id = R.id.customFormLayout;
      LinearLayout customFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFormLayout == null) {
        break missingId;
      }

      id = R.id.customFormRecyclerView;
      RecyclerView customFormRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customFormRecyclerView == null) {
        break missingId;
      }

      id = R.id.customFormSelectAll;
      MaterialButton customFormSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (customFormSelectAll == null) {
        break missingId;
      }

      id = R.id.descRB;
      RadioButton descRB = ViewBindings.findChildViewById(rootView, id);
      if (descRB == null) {
        break missingId;
      }

      id = R.id.displayAllChoicesCB;
      AppCompatCheckBox displayAllChoicesCB = ViewBindings.findChildViewById(rootView, id);
      if (displayAllChoicesCB == null) {
        break missingId;
      }

      id = R.id.displayMessageAuthorsCB;
      AppCompatCheckBox displayMessageAuthorsCB = ViewBindings.findChildViewById(rootView, id);
      if (displayMessageAuthorsCB == null) {
        break missingId;
      }

      id = R.id.displayMessageDatesCB;
      AppCompatCheckBox displayMessageDatesCB = ViewBindings.findChildViewById(rootView, id);
      if (displayMessageDatesCB == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout;
      LinearLayout displaySettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout1;
      // Found as a RadioGroup. Each local here must have the same type as its constructor
      // parameter and field, since the same value flows through all three.
      RadioGroup displaySettingsLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout1 == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout2;
      LinearLayout displaySettingsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout2 == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout3;
      LinearLayout displaySettingsLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout3 == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout4;
      LinearLayout displaySettingsLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout4 == null) {
        break missingId;
      }

      id = R.id.displaySettingsLayout5;
      LinearLayout displaySettingsLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsLayout5 == null) {
        break missingId;
      }

      id = R.id.displaySettingsPicturePerRowSelector;
      PicturePerRowSelector displaySettingsPicturePerRowSelector = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsPicturePerRowSelector == null) {
        break missingId;
      }

      id = R.id.doneOnCB;
      AppCompatCheckBox doneOnCB = ViewBindings.findChildViewById(rootView, id);
      if (doneOnCB == null) {
        break missingId;
      }

      id = R.id.drawnRB;
      RadioButton drawnRB = ViewBindings.findChildViewById(rootView, id);
      if (drawnRB == null) {
        break missingId;
      }

      id = R.id.dueDateCB;
      AppCompatCheckBox dueDateCB = ViewBindings.findChildViewById(rootView, id);
      if (dueDateCB == null) {
        break missingId;
      }

      id = R.id.fileBlockCB;
      AppCompatCheckBox fileBlockCB = ViewBindings.findChildViewById(rootView, id);
      if (fileBlockCB == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.formatLayout;
      LinearLayout formatLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLayout == null) {
        break missingId;
      }

      id = R.id.formatRG;
      // BBRadioGroup and PicturePerRowSelector are the app's own view classes. They are found and
      // cast exactly like the platform widgets, so the same missing-view and cast rules apply to
      // them.
      BBRadioGroup formatRG = ViewBindings.findChildViewById(rootView, id);
      if (formatRG == null) {
        break missingId;
      }

      id = R.id.geolocationCB;
      AppCompatCheckBox geolocationCB = ViewBindings.findChildViewById(rootView, id);
      if (geolocationCB == null) {
        break missingId;
      }

      id = R.id.groupByRG;
      RadioGroup groupByRG = ViewBindings.findChildViewById(rootView, id);
      if (groupByRG == null) {
        break missingId;
      }

      id = R.id.groupingMethodCB;
      AppCompatCheckBox groupingMethodCB = ViewBindings.findChildViewById(rootView, id);
      if (groupingMethodCB == null) {
        break missingId;
      }

      id = R.id.headerField1EditText;
      AppCompatEditText headerField1EditText = ViewBindings.findChildViewById(rootView, id);
      if (headerField1EditText == null) {
        break missingId;
      }

      id = R.id.headerField2EditText;
      AppCompatEditText headerField2EditText = ViewBindings.findChildViewById(rootView, id);
      if (headerField2EditText == null) {
        break missingId;
      }

      id = R.id.headerField3EditText;
      AppCompatEditText headerField3EditText = ViewBindings.findChildViewById(rootView, id);
      if (headerField3EditText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.includeAttachmentLinksCB;
      AppCompatCheckBox includeAttachmentLinksCB = ViewBindings.findChildViewById(rootView, id);
      if (includeAttachmentLinksCB == null) {
        break missingId;
      }

      id = R.id.includeFilesCB;
      AppCompatCheckBox includeFilesCB = ViewBindings.findChildViewById(rootView, id);
      if (includeFilesCB == null) {
        break missingId;
      }

      id = R.id.includeFormDraftsCB;
      AppCompatCheckBox includeFormDraftsCB = ViewBindings.findChildViewById(rootView, id);
      if (includeFormDraftsCB == null) {
        break missingId;
      }

      id = R.id.includeFormsCB;
      AppCompatCheckBox includeFormsCB = ViewBindings.findChildViewById(rootView, id);
      if (includeFormsCB == null) {
        break missingId;
      }

      id = R.id.includeGeneralRemarksCB;
      AppCompatCheckBox includeGeneralRemarksCB = ViewBindings.findChildViewById(rootView, id);
      if (includeGeneralRemarksCB == null) {
        break missingId;
      }

      id = R.id.includeImagesRG;
      RadioGroup includeImagesRG = ViewBindings.findChildViewById(rootView, id);
      if (includeImagesRG == null) {
        break missingId;
      }

      id = R.id.includeLegalConditionCB;
      AppCompatCheckBox includeLegalConditionCB = ViewBindings.findChildViewById(rootView, id);
      if (includeLegalConditionCB == null) {
        break missingId;
      }

      id = R.id.includeObservationsCB;
      AppCompatCheckBox includeObservationsCB = ViewBindings.findChildViewById(rootView, id);
      if (includeObservationsCB == null) {
        break missingId;
      }

      id = R.id.includePageBreaksCB;
      AppCompatCheckBox includePageBreaksCB = ViewBindings.findChildViewById(rootView, id);
      if (includePageBreaksCB == null) {
        break missingId;
      }

      id = R.id.includeParticipantsListCB;
      AppCompatCheckBox includeParticipantsListCB = ViewBindings.findChildViewById(rootView, id);
      if (includeParticipantsListCB == null) {
        break missingId;
      }

      id = R.id.includePicturesLayout;
      PicturePerRowSelector includePicturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (includePicturesLayout == null) {
        break missingId;
      }

      id = R.id.includeStatusesCB;
      AppCompatCheckBox includeStatusesCB = ViewBindings.findChildViewById(rootView, id);
      if (includeStatusesCB == null) {
        break missingId;
      }

      id = R.id.includeTagsCB;
      AppCompatCheckBox includeTagsCB = ViewBindings.findChildViewById(rootView, id);
      if (includeTagsCB == null) {
        break missingId;
      }

      id = R.id.includeTasksSignatureBlocksCB;
      AppCompatCheckBox includeTasksSignatureBlocksCB = ViewBindings.findChildViewById(rootView, id);
      if (includeTasksSignatureBlocksCB == null) {
        break missingId;
      }

      id = R.id.introTextEditText;
      AppCompatEditText introTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (introTextEditText == null) {
        break missingId;
      }

      id = R.id.layoutLayout;
      LinearLayout layoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLayout == null) {
        break missingId;
      }

      id = R.id.layoutPicturePerRowSelector;
      PicturePerRowSelector layoutPicturePerRowSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicturePerRowSelector == null) {
        break missingId;
      }

      id = R.id.layoutRG;
      BBRadioGroup layoutRG = ViewBindings.findChildViewById(rootView, id);
      if (layoutRG == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      ConstraintLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.max2RB;
      RadioButton max2RB = ViewBindings.findChildViewById(rootView, id);
      if (max2RB == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Views inside the scroll view are found by the same search from rootView as views outside
      // it, since lookups go by id and not by position in the tree.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noneRB;
      RadioButton noneRB = ViewBindings.findChildViewById(rootView, id);
      if (noneRB == null) {
        break missingId;
      }

      id = R.id.noneSortByRB;
      RadioButton noneSortByRB = ViewBindings.findChildViewById(rootView, id);
      if (noneSortByRB == null) {
        break missingId;
      }

      id = R.id.noteStatusCB;
      AppCompatCheckBox noteStatusCB = ViewBindings.findChildViewById(rootView, id);
      if (noteStatusCB == null) {
        break missingId;
      }

      id = R.id.numberFilterCB;
      AppCompatCheckBox numberFilterCB = ViewBindings.findChildViewById(rootView, id);
      if (numberFilterCB == null) {
        break missingId;
      }

      id = R.id.numberRB;
      RadioButton numberRB = ViewBindings.findChildViewById(rootView, id);
      if (numberRB == null) {
        break missingId;
      }

      id = R.id.observationCB;
      AppCompatCheckBox observationCB = ViewBindings.findChildViewById(rootView, id);
      if (observationCB == null) {
        break missingId;
      }

      id = R.id.oldLayout;
      LinearLayout oldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldLayout == null) {
        break missingId;
      }

      id = R.id.onlyNewContentLayout;
      LinearLayout onlyNewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyNewContentLayout == null) {
        break missingId;
      }

      id = R.id.onlyNewContentRB;
      RadioButton onlyNewContentRB = ViewBindings.findChildViewById(rootView, id);
      if (onlyNewContentRB == null) {
        break missingId;
      }

      id = R.id.orderByRG;
      RadioGroup orderByRG = ViewBindings.findChildViewById(rootView, id);
      if (orderByRG == null) {
        break missingId;
      }

      id = R.id.originalRB;
      RadioButton originalRB = ViewBindings.findChildViewById(rootView, id);
      if (originalRB == null) {
        break missingId;
      }

      id = R.id.participantsRB;
      RadioButton participantsRB = ViewBindings.findChildViewById(rootView, id);
      if (participantsRB == null) {
        break missingId;
      }

      id = R.id.pictureCB;
      AppCompatCheckBox pictureCB = ViewBindings.findChildViewById(rootView, id);
      if (pictureCB == null) {
        break missingId;
      }

      id = R.id.pictureDescriptionCB;
      AppCompatCheckBox pictureDescriptionCB = ViewBindings.findChildViewById(rootView, id);
      if (pictureDescriptionCB == null) {
        break missingId;
      }

      id = R.id.picturesIncludeRG;
      RadioGroup picturesIncludeRG = ViewBindings.findChildViewById(rootView, id);
      if (picturesIncludeRG == null) {
        break missingId;
      }

      id = R.id.picturesLayout;
      LinearLayout picturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (picturesLayout == null) {
        break missingId;
      }

      id = R.id.picturesNoneRB;
      RadioButton picturesNoneRB = ViewBindings.findChildViewById(rootView, id);
      if (picturesNoneRB == null) {
        break missingId;
      }

      id = R.id.picturesSortByRG;
      RadioGroup picturesSortByRG = ViewBindings.findChildViewById(rootView, id);
      if (picturesSortByRG == null) {
        break missingId;
      }

      id = R.id.picturesTagsRB;
      RadioButton picturesTagsRB = ViewBindings.findChildViewById(rootView, id);
      if (picturesTagsRB == null) {
        break missingId;
      }

      id = R.id.picturesTasksRB;
      RadioButton picturesTasksRB = ViewBindings.findChildViewById(rootView, id);
      if (picturesTasksRB == null) {
        break missingId;
      }

      id = R.id.picturesZonesRB;
      RadioButton picturesZonesRB = ViewBindings.findChildViewById(rootView, id);
      if (picturesZonesRB == null) {
        break missingId;
      }

      id = R.id.plansRB;
      RadioButton plansRB = ViewBindings.findChildViewById(rootView, id);
      if (plansRB == null) {
        break missingId;
      }

      id = R.id.positionBlockCB;
      AppCompatCheckBox positionBlockCB = ViewBindings.findChildViewById(rootView, id);
      if (positionBlockCB == null) {
        break missingId;
      }

      id = R.id.priorityBlockCB;
      AppCompatCheckBox priorityBlockCB = ViewBindings.findChildViewById(rootView, id);
      if (priorityBlockCB == null) {
        break missingId;
      }

      id = R.id.projectTitleTextView;
      AppCompatTextView projectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectTitleTextView == null) {
        break missingId;
      }

      id = R.id.recipientChipGroup;
      ChipGroup recipientChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (recipientChipGroup == null) {
        break missingId;
      }

      id = R.id.recipientsCardView;
      CardView recipientsCardView = ViewBindings.findChildViewById(rootView, id);
      if (recipientsCardView == null) {
        break missingId;
      }

      id = R.id.recipientsLayout;
      LinearLayout recipientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientsLayout == null) {
        break missingId;
      }

      id = R.id.selectedDaysEditText;
      EditText selectedDaysEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDaysEditText == null) {
        break missingId;
      }

      id = R.id.selectedDaysEditText2;
      EditText selectedDaysEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (selectedDaysEditText2 == null) {
        break missingId;
      }

      id = R.id.showAllContentLayout;
      LinearLayout showAllContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (showAllContentLayout == null) {
        break missingId;
      }

      id = R.id.showAllContentRB;
      RadioButton showAllContentRB = ViewBindings.findChildViewById(rootView, id);
      if (showAllContentRB == null) {
        break missingId;
      }

      id = R.id.signatureLayout;
      LinearLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.signaturesListLayout;
      LinearLayout signaturesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (signaturesListLayout == null) {
        break missingId;
      }

      id = R.id.sogLayout;
      LinearLayout sogLayout = ViewBindings.findChildViewById(rootView, id);
      if (sogLayout == null) {
        break missingId;
      }

      id = R.id.sortByRG;
      RadioGroup sortByRG = ViewBindings.findChildViewById(rootView, id);
      if (sortByRG == null) {
        break missingId;
      }

      id = R.id.spottedOnCB;
      AppCompatCheckBox spottedOnCB = ViewBindings.findChildViewById(rootView, id);
      if (spottedOnCB == null) {
        break missingId;
      }

      id = R.id.startDateCB;
      AppCompatCheckBox startDateCB = ViewBindings.findChildViewById(rootView, id);
      if (startDateCB == null) {
        break missingId;
      }

      id = R.id.startDateRB;
      RadioButton startDateRB = ViewBindings.findChildViewById(rootView, id);
      if (startDateRB == null) {
        break missingId;
      }

      id = R.id.statisticsLayout;
      LinearLayout statisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLayout == null) {
        break missingId;
      }

      id = R.id.tagsCB;
      AppCompatCheckBox tagsCB = ViewBindings.findChildViewById(rootView, id);
      if (tagsCB == null) {
        break missingId;
      }

      id = R.id.tagsRB;
      RadioButton tagsRB = ViewBindings.findChildViewById(rootView, id);
      if (tagsRB == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.titleCB;
      AppCompatCheckBox titleCB = ViewBindings.findChildViewById(rootView, id);
      if (titleCB == null) {
        break missingId;
      }

      id = R.id.titleRB;
      RadioButton titleRB = ViewBindings.findChildViewById(rootView, id);
      if (titleRB == null) {
        break missingId;
      }

      id = R.id.todoDateRB;
      RadioButton todoDateRB = ViewBindings.findChildViewById(rootView, id);
      if (todoDateRB == null) {
        break missingId;
      }

      id = R.id.updatedAtCB;
      AppCompatCheckBox updatedAtCB = ViewBindings.findChildViewById(rootView, id);
      if (updatedAtCB == null) {
        break missingId;
      }

      id = R.id.zoneCB;
      AppCompatCheckBox zoneCB = ViewBindings.findChildViewById(rootView, id);
      if (zoneCB == null) {
        break missingId;
      }

      id = R.id.zonePictureCB;
      // Passing this check means every required view was found. The constructor below therefore
      // receives no nulls, and the fields' @NonNull annotations hold.
      AppCompatCheckBox zonePictureCB = ViewBindings.findChildViewById(rootView, id);
      if (zonePictureCB == null) {
        break missingId;
      }

      // The cast adds one more requirement: the root must be a LinearLayout. It is checked only
      // after all child lookups succeed, so a tree that has every id but a different root class
      // fails here with a ClassCastException instead of the NullPointerException below.
      return new ActivityReportContentBinding((LinearLayout) rootView, addRecipientsTextView,
          addSignatureButton, allRB, ascRB, attributionCB, boldNewContentCB, bothRB, byAssigneeCB,
          byCreatorCB, byTagsCB, byZoneCB, contentLayout, contentSettingsLayout, contributorsCB,
          createdAtCB, creationDateRB, creatorCB, customContentLayout, customFormEmptyStateTextView,
          customFormLayout, customFormRecyclerView, customFormSelectAll, descRB,
          displayAllChoicesCB, displayMessageAuthorsCB, displayMessageDatesCB,
          displaySettingsLayout, displaySettingsLayout1, displaySettingsLayout2,
          displaySettingsLayout3, displaySettingsLayout4, displaySettingsLayout5,
          displaySettingsPicturePerRowSelector, doneOnCB, drawnRB, dueDateCB, fileBlockCB,
          filterLayout, formatLayout, formatRG, geolocationCB, groupByRG, groupingMethodCB,
          headerField1EditText, headerField2EditText, headerField3EditText, headerLayout,
          includeAttachmentLinksCB, includeFilesCB, includeFormDraftsCB, includeFormsCB,
          includeGeneralRemarksCB, includeImagesRG, includeLegalConditionCB, includeObservationsCB,
          includePageBreaksCB, includeParticipantsListCB, includePicturesLayout, includeStatusesCB,
          includeTagsCB, includeTasksSignatureBlocksCB, introTextEditText, layoutLayout,
          layoutPicturePerRowSelector, layoutRG, linearLayout7, listLayout, max2RB, nestedScrollView,
          noneRB, noneSortByRB, noteStatusCB, numberFilterCB, numberRB, observationCB, oldLayout,
          onlyNewContentLayout, onlyNewContentRB, orderByRG, originalRB, participantsRB, pictureCB,
          pictureDescriptionCB, picturesIncludeRG, picturesLayout, picturesNoneRB, picturesSortByRG,
          picturesTagsRB, picturesTasksRB, picturesZonesRB, plansRB, positionBlockCB,
          priorityBlockCB, projectTitleTextView, recipientChipGroup, recipientsCardView,
          recipientsLayout, selectedDaysEditText, selectedDaysEditText2, showAllContentLayout,
          showAllContentRB, signatureLayout, signaturesListLayout, sogLayout, sortByRG,
          spottedOnCB, startDateCB, startDateRB, statisticsLayout, tagsCB, tagsRB, textView32,
          titleCB, titleRB, todoDateRB, updatedAtCB, zoneCB, zonePictureCB);
    }
    // Turns the numeric id into a readable resource name of the form package:type/entry, for
    // example one ending in id/addRecipientsTextView, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers of bind and inflate see a missing view as that
    // type. Nothing is caught here, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
