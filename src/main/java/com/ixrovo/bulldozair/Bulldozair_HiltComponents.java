/*
 * Declares the dependency-injection component tree for the app, using Dagger and Hilt types: one
 * root component and a chain of subcomponents for services, retained activity state, activities,
 * view models, fragments and views. Each subcomponent is reached only through a small builder
 * module installed in its parent, so the parent-to-child links are set by which builder module
 * sits in which module list. The root is created first, a retained component is built from it, and
 * activity, fragment and view components are then built from that chain in lifecycle order. View
 * models get their own component per instance, built from the retained level, and are looked up
 * through maps keyed by class.
 */
package com.ixrovo.bulldozair;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.lifecycle.ViewModel;

import com.ixrovo.bulldozair.account.AccountActivity_GeneratedInjector;
import com.ixrovo.bulldozair.account.AccountViewModel_HiltModules;
import com.ixrovo.bulldozair.activity.LicenceEndedActivity_GeneratedInjector;
import com.ixrovo.bulldozair.activity.LicenceEndedViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.AuthenticationActivity_GeneratedInjector;
import com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.forgotpassword.SendEmailPasswordRecoveryFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.forgotpassword.SendEmailPasswordRecoveryViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.passwordrecovery.PasswordRecoveryFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.passwordrecovery.PasswordRecoveryViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.phonenumbervalidation.SendPhoneNumberFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.phonenumbervalidation.SendPhoneNumberViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.phonenumbervalidation.SendVerificationCodeFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.phonenumbervalidation.SendVerificationCodeViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.resignin.ResignInFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.resignin.ResignInViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.signin.SignInFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.signin.SignInViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.signinsso.SignInSSOFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.signinsso.SignInSSOViewModel_HiltModules;
import com.ixrovo.bulldozair.auth.signup.ChooseIndustryFragment_GeneratedInjector;
import com.ixrovo.bulldozair.auth.signup.ChooseIndustryViewModel_HiltModules;
import com.ixrovo.bulldozair.base.BaseActivity_GeneratedInjector;
import com.ixrovo.bulldozair.camera.CameraFragment_GeneratedInjector;
import com.ixrovo.bulldozair.camera.CameraViewModel_HiltModules;
import com.ixrovo.bulldozair.di.ApplicationModule;
import com.ixrovo.bulldozair.gcm.MyFirebaseMessagingService_GeneratedInjector;
import com.ixrovo.bulldozair.geolocation.GeolocationViewModel_HiltModules;
import com.ixrovo.bulldozair.home.activity.HomeActivityViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.notes.NotesListFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.tags.TagsListFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingViewModel_HiltModules;
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment_GeneratedInjector;
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewViewModel_HiltModules;
import com.ixrovo.bulldozair.invitation.InvitationActivity_GeneratedInjector;
import com.ixrovo.bulldozair.invitation.InvitationViewModel_HiltModules;
import com.ixrovo.bulldozair.picture.PictureListViewModel_HiltModules;
import com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel_HiltModules;
import com.ixrovo.bulldozair.picture.filter.PictureFilterFragment_GeneratedInjector;
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel_HiltModules;
import com.ixrovo.bulldozair.project.ProjectListViewModel_HiltModules;
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment_GeneratedInjector;
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel_HiltModules;
import com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceFragment_GeneratedInjector;
import com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceViewModel_HiltModules;
import com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsDialogFragment_GeneratedInjector;
import com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsViewModel_HiltModules;
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewViewModel_HiltModules;
import com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantFragment_GeneratedInjector;
import com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.PunchListViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.assignment.AssignmentFragment_GeneratedInjector;
import com.ixrovo.bulldozair.punchlist.assignment.AssignmentViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.form.PunchListFormFragment_GeneratedInjector;
import com.ixrovo.bulldozair.punchlist.form.PunchListFormViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment_GeneratedInjector;
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.tags.PunchListTagFragment_GeneratedInjector;
import com.ixrovo.bulldozair.punchlist.tags.PunchListTagViewModel_HiltModules;
import com.ixrovo.bulldozair.punchlist.title.PunchListTitleFragment_GeneratedInjector;
import com.ixrovo.bulldozair.punchlist.title.PunchListTitleViewModel_HiltModules;
import com.ixrovo.bulldozair.reports.ReportViewModel_HiltModules;
import com.ixrovo.bulldozair.services.download.DownloadService_GeneratedInjector;
import com.ixrovo.bulldozair.services.file.orphanfiles.CleanOrphanFilesService_GeneratedInjector;
import com.ixrovo.bulldozair.sync.SyncService_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.TimelineActivityViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.TimelineFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.TimelineViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.date.DateFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.date.DateViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.form.FormFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.form.FormViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragmentViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.status.StatusFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.status.StatusViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.tag.TagFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.tag.TagViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.team.TeamFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.team.TeamViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.text.TextFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.text.TextViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.noteDrawer.TimelineDrawerFragment_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.noteDrawer.TimelineDrawerViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewerViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.plan.CreatePositionActivity_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.plan.CreatePositionViewModel_HiltModules;
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionActivity_GeneratedInjector;
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionViewModel_HiltModules;
import com.ixrovo.bulldozair.workers.BackgroundFileInstantUploadWorker_HiltModule;
import com.ixrovo.bulldozair.workers.BackgroundFilePeriodicUploadWorker_HiltModule;
import com.ixrovo.bulldozair.workers.PeriodicSendAnalyticsWorker_HiltModule;
import com.ixrovo.bulldozair.workers.SyncWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.multibindings.Multibinds;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Only a holder for the nested modules and components; Dagger reads the annotations on the nested
 * types, and no code needs an instance of the outer class.
 */
public final class Bulldozair_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated, since every member that
   * matters is a static nested type or an interface.
   */
  private Bulldozair_HiltComponents() {}

  /**
   * Installed in ActivityC, so the key set it exposes is resolved at activity level, where the
   * activity and fragment view-model factory entry points are requested.
   */
  @dagger.Module
  interface ViewModelKeysModule {
    /**
     * Aliases the unqualified Map<Class<?>, Boolean> under the KeySet qualifier. The unqualified
     * map has to be bound in ActivityC or one of its ancestors, and the KeyModule entries
     * installed on ActivityRetainedC are what supply it. A view model whose KeyModule is left out
     * of that list is absent from the key set, even if its BindsModule is present in ViewModelC.
     */
    @Binds
    @HiltViewModelMap.KeySet
    Map<Class<?>, Boolean> bind(Map<Class<?>, Boolean> keys);
  }

  /**
   * Installed only in ViewModelC, so the provider map below is built inside each view-model
   * component instance and not at activity level.
   */
  @dagger.Module
  interface ViewModelMapModule {
    /**
     * Aliases the unqualified class-to-provider map, which the BindsModule entries listed on
     * ViewModelC contribute to, under the HiltViewModelMap qualifier. Looking up a view-model
     * class in this map yields the provider that creates that view model inside the current
     * ViewModelC instance.
     */
    @Binds
    @HiltViewModelMap
    Map<Class<?>, Provider<ViewModel>> bind(Map<Class<?>, Provider<ViewModel>> viewModels);

    @Multibinds
    @HiltViewModelAssistedMap
    Map<Class<?>, Object> assistedViewModels();
  }

  /**
   * Attaching ServiceC through the subcomponents attribute makes Dagger create its builder binding
   * in whichever component installs this module, which here is only SingletonC.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes the subcomponent's own builder as the generic ServiceComponentBuilder. This works
     * because ServiceC.Builder extends that interface, and it lets the service manager ask for the
     * generic type through the root's entry point without naming ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so the retained-activity component can only be built from the
   * root and never from another subcomponent.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds the retained builder to its generic interface. SingletonC exposes that interface
     * through the retained-component builder entry point it implements, which is how each
     * activity's retained component is first obtained.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC a child of the retained component rather
   * than of the root. Activity-level code can therefore reach retained-scoped bindings.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC implements the ActivityComponentBuilderEntryPoint, and that entry point is
     * resolved through this binding when an activity component is requested.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC. A ViewModelC is therefore a sibling of ActivityC under
   * the retained component, and view models can see retained and singleton bindings but not
   * activity-level ones.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * The view-model factory obtains ViewModelComponentBuilder through this alias and builds one
     * ViewModelC for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so plain views attached to an activity get a component whose parent is
   * that activity's component.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ActivityC exposes the ViewComponentBuilderEntryPoint, which resolves through this binding
     * whenever a ViewC is requested.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is built from its host activity's component and
   * inherits everything visible there, including the view-model key set.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentBuilder is what ActivityC's fragment builder entry point returns, and this
     * alias connects it to the concrete FragmentC builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, the bottom of the chain, so a view built with a fragment sees the
   * fragment's bindings as well as the activity's, the retained ones and the root's.
   */
  @dagger.Module(
      subcomponents = Bulldozair_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC implements the ViewWithFragmentComponentBuilderEntryPoint, and this alias is what
     * that entry point resolves to.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Component for the four services named in the implements list. It installs no modules of its
   * own, so each of those services can be injected only with bindings from SingletonC. Adding a
   * service means adding its injector interface here.
   */
  @Subcomponent
  public abstract static class ServiceC implements MyFirebaseMessagingService_GeneratedInjector,
      DownloadService_GeneratedInjector,
      CleanOrphanFilesService_GeneratedInjector,
      SyncService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Dagger builds the implementation of this builder. The builder adds no methods, so it accepts
     * exactly what ServiceComponentBuilder declares.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          AssignmentViewModel_HiltModules.KeyModule.class,
          BlockDescriptionViewModel_HiltModules.KeyModule.class,
          BulkActionsParticipantViewModel_HiltModules.KeyModule.class,
          CameraViewModel_HiltModules.KeyModule.class,
          ChooseIndustryViewModel_HiltModules.KeyModule.class,
          CreatePositionViewModel_HiltModules.KeyModule.class,
          CustomPropertyChoiceViewModel_HiltModules.KeyModule.class,
          DateViewModel_HiltModules.KeyModule.class,
          DisplayPositionViewModel_HiltModules.KeyModule.class,
          DocsListViewModel_HiltModules.KeyModule.class,
          EditPositionViewModel_HiltModules.KeyModule.class,
          FolderSharingViewModel_HiltModules.KeyModule.class,
          FoldersTreeViewViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          FormViewModel_HiltModules.KeyModule.class,
          GeolocationFragmentViewModel_HiltModules.KeyModule.class,
          GeolocationViewModel_HiltModules.KeyModule.class,
          HomeActivityViewModel_HiltModules.KeyModule.class,
          InvitationViewModel_HiltModules.KeyModule.class,
          LicenceEndedViewModel_HiltModules.KeyModule.class,
          NotesListViewModel_HiltModules.KeyModule.class,
          PasswordRecoveryViewModel_HiltModules.KeyModule.class,
          PictureFilterViewModel_HiltModules.KeyModule.class,
          PictureListViewModel_HiltModules.KeyModule.class,
          PictureViewerViewModel_HiltModules.KeyModule.class,
          PlansListViewModel_HiltModules.KeyModule.class,
          PriorityViewModel_HiltModules.KeyModule.class,
          ProjectFilterViewModel_HiltModules.KeyModule.class,
          ProjectListViewModel_HiltModules.KeyModule.class,
          ProjectMarkerDetailsViewModel_HiltModules.KeyModule.class,
          ProjectPlanViewViewModel_HiltModules.KeyModule.class,
          PunchListFormViewModel_HiltModules.KeyModule.class,
          PunchListSettingsViewModel_HiltModules.KeyModule.class,
          PunchListTagViewModel_HiltModules.KeyModule.class,
          PunchListTitleViewModel_HiltModules.KeyModule.class,
          PunchListViewModel_HiltModules.KeyModule.class,
          RecipientsViewModel_HiltModules.KeyModule.class,
          ReportViewModel_HiltModules.KeyModule.class,
          ResignInViewModel_HiltModules.KeyModule.class,
          SendEmailPasswordRecoveryViewModel_HiltModules.KeyModule.class,
          SendPhoneNumberViewModel_HiltModules.KeyModule.class,
          SendVerificationCodeViewModel_HiltModules.KeyModule.class,
          SignInSSOViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SignatureViewModel_HiltModules.KeyModule.class,
          StatusViewModel_HiltModules.KeyModule.class,
          TagViewModel_HiltModules.KeyModule.class,
          TagsListViewModel_HiltModules.KeyModule.class,
          TaskFilterViewModel_HiltModules.KeyModule.class,
          TaskTitleViewModel_HiltModules.KeyModule.class,
          TeamViewModel_HiltModules.KeyModule.class,
          TextViewModel_HiltModules.KeyModule.class,
          TimelineActivityViewModel_HiltModules.KeyModule.class,
          TimelineDrawerViewModel_HiltModules.KeyModule.class,
          TimelineViewModel_HiltModules.KeyModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder reached from SingletonC through ActivityRetainedCBuilderModule. One instance is
    // built per retained activity scope.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity-level component. It installs the builders for views and fragments, the activity
   * module and the view-model key alias. It declares no scope annotation, so every binding it
   * resolves is either unscoped or owned by an ancestor's scope. Its implements list names the
   * activities that can be injected here, along with the entry points used by the view-model
   * factory and by the fragment and view managers.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          ViewModelKeysModule.class
      }
  )
  public abstract static class ActivityC implements AccountActivity_GeneratedInjector,
      AuthenticationActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      InvitationActivity_GeneratedInjector,
      LicenceEndedActivity_GeneratedInjector,
      com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity_GeneratedInjector,
      CreatePositionActivity_GeneratedInjector,
      DisplayPositionActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained from ActivityRetainedC through the ActivityComponentBuilderEntryPoint. An activity
    // component can therefore only exist once its retained parent has been built.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-view-model component. Each BindsModule listed here contributes that view model's provider
   * to the unqualified map that ViewModelMapModule requalifies. A view model left out of this list
   * cannot be created by the factory, even when its class key is present at activity level.
   */
  @Subcomponent(
      modules = {
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          SendEmailPasswordRecoveryViewModel_HiltModules.BindsModule.class,
          PasswordRecoveryViewModel_HiltModules.BindsModule.class,
          SendPhoneNumberViewModel_HiltModules.BindsModule.class,
          SendVerificationCodeViewModel_HiltModules.BindsModule.class,
          ChooseIndustryViewModel_HiltModules.BindsModule.class,
          CameraViewModel_HiltModules.BindsModule.class,
          DocsListViewModel_HiltModules.BindsModule.class,
          NotesListViewModel_HiltModules.BindsModule.class,
          PlansListViewModel_HiltModules.BindsModule.class,
          TagsListViewModel_HiltModules.BindsModule.class,
          FolderSharingViewModel_HiltModules.BindsModule.class,
          FoldersTreeViewViewModel_HiltModules.BindsModule.class,
          PictureListViewModel_HiltModules.BindsModule.class,
          ProjectListViewModel_HiltModules.BindsModule.class,
          ProjectMarkerDetailsViewModel_HiltModules.BindsModule.class,
          BulkActionsParticipantViewModel_HiltModules.BindsModule.class,
          AssignmentViewModel_HiltModules.BindsModule.class,
          PunchListFormViewModel_HiltModules.BindsModule.class,
          PunchListSettingsViewModel_HiltModules.BindsModule.class,
          PunchListTagViewModel_HiltModules.BindsModule.class,
          PunchListTitleViewModel_HiltModules.BindsModule.class,
          PunchListViewModel_HiltModules.BindsModule.class,
          DateViewModel_HiltModules.BindsModule.class,
          GeolocationFragmentViewModel_HiltModules.BindsModule.class,
          PriorityViewModel_HiltModules.BindsModule.class,
          RecipientsViewModel_HiltModules.BindsModule.class,
          SignatureViewModel_HiltModules.BindsModule.class,
          StatusViewModel_HiltModules.BindsModule.class,
          TagViewModel_HiltModules.BindsModule.class,
          TeamViewModel_HiltModules.BindsModule.class,
          TextViewModel_HiltModules.BindsModule.class,
          TaskTitleViewModel_HiltModules.BindsModule.class,
          TimelineDrawerViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          CustomPropertyChoiceViewModel_HiltModules.BindsModule.class,
          PictureFilterViewModel_HiltModules.BindsModule.class,
          ProjectFilterViewModel_HiltModules.BindsModule.class,
          TaskFilterViewModel_HiltModules.BindsModule.class,
          PictureViewerViewModel_HiltModules.BindsModule.class,
          EditPositionViewModel_HiltModules.BindsModule.class,
          CreatePositionViewModel_HiltModules.BindsModule.class,
          DisplayPositionViewModel_HiltModules.BindsModule.class,
          GeolocationViewModel_HiltModules.BindsModule.class,
          InvitationViewModel_HiltModules.BindsModule.class,
          LicenceEndedViewModel_HiltModules.BindsModule.class,
          ReportViewModel_HiltModules.BindsModule.class,
          TimelineActivityViewModel_HiltModules.BindsModule.class,
          TimelineViewModel_HiltModules.BindsModule.class,
          HomeActivityViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SignInSSOViewModel_HiltModules.BindsModule.class,
          ResignInViewModel_HiltModules.BindsModule.class,
          FormViewModel_HiltModules.BindsModule.class,
          BlockDescriptionViewModel_HiltModules.BindsModule.class,
          ProjectPlanViewViewModel_HiltModules.BindsModule.class,
          ViewModelMapModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The factory uses this builder to create a fresh ViewModelC for each view model, so bindings
    // declared here are never shared between two view-model instances.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views hosted directly by an activity. It has no modules and no injectors of its
   * own and only passes through the bindings of ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ViewCBuilderModule installed in ActivityC, which means a view can only get a
     * component once its activity's component exists.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level component built under ActivityC. Its implements list names the fragments that
   * can be injected. DefaultViewModelFactories.FragmentEntryPoint lets those fragments obtain the
   * view-model factory using the key set that comes from their activity. Its only module links
   * ViewWithFragmentC as its child.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements ForgotPasswordFragment_GeneratedInjector,
      SendEmailPasswordRecoveryFragment_GeneratedInjector,
      PasswordRecoveryFragment_GeneratedInjector,
      SendPhoneNumberFragment_GeneratedInjector,
      SendVerificationCodeFragment_GeneratedInjector,
      ResignInFragment_GeneratedInjector,
      SignInFragment_GeneratedInjector,
      SignInSSOFragment_GeneratedInjector,
      ChooseIndustryFragment_GeneratedInjector,
      CameraFragment_GeneratedInjector,
      DocsListFragment_GeneratedInjector,
      TaskFilterFragment_GeneratedInjector,
      NotesListFragment_GeneratedInjector,
      PlansListFragment_GeneratedInjector,
      TagsListFragment_GeneratedInjector,
      FolderSharingFragment_GeneratedInjector,
      FoldersTreeViewDialogFragment_GeneratedInjector,
      PictureFilterFragment_GeneratedInjector,
      ProjectFilterFragment_GeneratedInjector,
      CustomPropertyChoiceFragment_GeneratedInjector,
      ProjectMarkerDetailsDialogFragment_GeneratedInjector,
      BulkActionsParticipantFragment_GeneratedInjector,
      AssignmentFragment_GeneratedInjector,
      PunchListFormFragment_GeneratedInjector,
      PunchListSettingsFragment_GeneratedInjector,
      PunchListTagFragment_GeneratedInjector,
      PunchListTitleFragment_GeneratedInjector,
      TimelineFragment_GeneratedInjector,
      BlockDescriptionFragment_GeneratedInjector,
      DateFragment_GeneratedInjector,
      FormFragment_GeneratedInjector,
      FormChoiceFragment_GeneratedInjector,
      GeolocationFragment_GeneratedInjector,
      PriorityFragment_GeneratedInjector,
      RecipientsFragment_GeneratedInjector,
      SignatureFragment_GeneratedInjector,
      StatusFragment_GeneratedInjector,
      TagFragment_GeneratedInjector,
      TeamFragment_GeneratedInjector,
      TextFragment_GeneratedInjector,
      TaskTitleFragment_GeneratedInjector,
      TimelineDrawerFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Built from the host activity's component through the fragment builder entry point, so every
    // fragment is injected after its activity's component is available.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views created with a fragment context. Like ViewC it adds no bindings, but its
   * parent is FragmentC, so it can also reach fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through ViewWithFragmentCBuilderModule in FragmentC, so it can only be built from a
     * fragment component that already exists.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root component. Its module list holds the application context, the app's own module, the
   * worker modules beside the worker-factory module, the builders for ServiceC and
   * ActivityRetainedC, and the fragment get-context module. Worker bindings therefore resolve from
   * root-level bindings only. Because every subcomponent is reached from here, a binding added to
   * any module in this list is visible throughout the tree.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          BackgroundFileInstantUploadWorker_HiltModule.class,
          BackgroundFilePeriodicUploadWorker_HiltModule.class,
          PeriodicSendAnalyticsWorker_HiltModule.class,
          SyncWorker_HiltModule.class,
          ServiceCBuilderModule.class,
          ActivityRetainedCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements Bulldozair_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
