/*
 * Wires the app's singleton dependencies for Hilt: one ORMLite ConnectionSource from
 * DatabaseManager feeds every repository implementation, one private SharedPreferences file is
 * shared, and four Retrofit interfaces are built against MainApplication's storage and server
 * URLs. The use cases at the end are assembled from those repositories and preferences, so Hilt
 * resolves the connection source first, then the repositories, then the use cases. Every provider
 * is scoped @Singleton in SingletonComponent, so each runs at most once per application component.
 * Later changes to MainApplication fields do not reach the Retrofit instances already built,
 * except through the request-rewriting interceptor on the main API client.
 */
package com.ixrovo.bulldozair.di

import android.content.Context
import android.content.SharedPreferences

import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.AssignmentBlockGroupRepositoryImpl
import com.ixrovo.bulldozair.db.repository.AssignmentBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.AssignmentBlockUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.AssignmentNoteFolderGroupRepositoryImpl
import com.ixrovo.bulldozair.db.repository.AssignmentNoteFolderUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.DateBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.DocumentFolderRepositoryImpl
import com.ixrovo.bulldozair.db.repository.DocumentRepositoryImpl
import com.ixrovo.bulldozair.db.repository.DynamicListRepositoryImpl
import com.ixrovo.bulldozair.db.repository.FileBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.FormBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.FormTemplateRepositoryImpl
import com.ixrovo.bulldozair.db.repository.FormValueIndexRepositoryImpl
import com.ixrovo.bulldozair.db.repository.GroupNoteTitleRepositoryImpl
import com.ixrovo.bulldozair.db.repository.GroupRepositoryImpl
import com.ixrovo.bulldozair.db.repository.GroupUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.InvitationBlockGroupRepositoryImpl
import com.ixrovo.bulldozair.db.repository.InvitationBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.InvitationBlockUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.LinkBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteFolderRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ParticipantBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PictureBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PlanBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PositionBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PriorityBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectCustomPropertyRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.SignatureBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.StatsEventRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagNoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TextBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ZoneFolderRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ZoneRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.ParticipantBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.domain.AccountUseCase
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.domain.PhoneNumberVerificationUseCase
import com.ixrovo.bulldozair.domain.PlanUseCase
import com.ixrovo.bulldozair.domain.TagUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.network.RetryCallAdapterFactory
import com.ixrovo.bulldozair.punchlist.PunchListSettingUseCase
import com.google.net.cronet.okhttptransport.CronetCallFactory
import com.j256.ormlite.support.ConnectionSource

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@dagger.Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {
    // Database
    @Singleton
    @Provides
    fun provideConnectionSource(@ApplicationContext app: Context): ConnectionSource {
        // All repositories below take this single ConnectionSource, so they share whatever
        // connection DatabaseManager exposes. The @ApplicationContext qualifier makes Hilt pass
        // the application context, so the source is not tied to any Activity's lifetime.
        return DatabaseManager.getInstance(app).connectionSource
    }

    /**
     * Each repository provider has the same shape: an interface from the repository.i package is
     * bound to its Impl class, built over the shared ConnectionSource. Hilt knows the binding only
     * by the declared return type, so consumers must ask for the interface, not the Impl. A new
     * repository needs one more function like this.
     */
    @Singleton
    @Provides
    fun provideProjectRepository(connectionSource: ConnectionSource): ProjectRepository {
        return ProjectRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideProjectCustomPropertyRepository(connectionSource: ConnectionSource): ProjectCustomPropertyRepository {
        return ProjectCustomPropertyRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideGroupNoteTitleRepository(connectionSource: ConnectionSource): GroupNoteTitleRepository {
        return GroupNoteTitleRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideProjectUserRepository(connectionSource: ConnectionSource): ProjectUserRepository {
        return ProjectUserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideNoteRepository(connectionSource: ConnectionSource): NoteRepository {
        return NoteRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideProjectNoteStatusRepository(connectionSource: ConnectionSource): ProjectNoteStatusRepository {
        return ProjectNoteStatusRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideTagNoteRepository(connectionSource: ConnectionSource): TagNoteRepository {
        return TagNoteRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideFileRepository(connectionSource: ConnectionSource): FileRepository {
        return FileRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun providePictureBlockRepository(connectionSource: ConnectionSource): PictureBlockRepository {
        return PictureBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideTextBlockRepository(connectionSource: ConnectionSource): TextBlockRepository {
        return TextBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideFileBlockRepository(connectionSource: ConnectionSource): FileBlockRepository {
        return FileBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideFormBlockRepository(connectionSource: ConnectionSource): FormBlockRepository {
        return FormBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideFormTemplateRepository(connectionSource: ConnectionSource): FormTemplateRepository {
        return FormTemplateRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideSignatureBlockRepository(connectionSource: ConnectionSource): SignatureBlockRepository {
        return SignatureBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun providePositionBlockRepository(connectionSource: ConnectionSource): PositionBlockRepository {
        return PositionBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun providePriorityBlockRepository(connectionSource: ConnectionSource): PriorityBlockRepository {
        return PriorityBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideParticipantBlockRepository(connectionSource: ConnectionSource): ParticipantBlockRepository {
        return ParticipantBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideInvitationBlockRepository(connectionSource: ConnectionSource): InvitationBlockRepository {
        return InvitationBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideAssignmentBlockRepository(connectionSource: ConnectionSource): AssignmentBlockRepository {
        return AssignmentBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideDateBlockRepository(connectionSource: ConnectionSource): DateBlockRepository {
        return DateBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun providePlanBlockRepository(connectionSource: ConnectionSource): PlanBlockRepository {
        return PlanBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideLinkBlockRepository(connectionSource: ConnectionSource): LinkBlockRepository {
        return LinkBlockRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideUserRepository(connectionSource: ConnectionSource): UserRepository {
        return UserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideGroupRepository(connectionSource: ConnectionSource): GroupRepository {
        return GroupRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideDocumentRepository(connectionSource: ConnectionSource): DocumentRepository {
        return DocumentRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideZoneRepository(connectionSource: ConnectionSource): ZoneRepository {
        return ZoneRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideNoteFolderRepository(connectionSource: ConnectionSource): NoteFolderRepository {
        return NoteFolderRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideDocumentFolderRepository(connectionSource: ConnectionSource): DocumentFolderRepository {
        return DocumentFolderRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideTagRepository(connectionSource: ConnectionSource): TagRepository {
        return TagRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideGroupUserRepository(connectionSource: ConnectionSource): GroupUserRepository {
        return GroupUserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideAssignmentNoteFolderGroupRepository(connectionSource: ConnectionSource): AssignmentNoteFolderGroupRepository {
        return AssignmentNoteFolderGroupRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideAssignmentNoteFolderUserRepository(connectionSource: ConnectionSource): AssignmentNoteFolderUserRepository {
        return AssignmentNoteFolderUserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideAssignmentBlockUserRepository(connectionSource: ConnectionSource): AssignmentBlockUserRepository {
        return AssignmentBlockUserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideAssignmentBlockGroupRepository(connectionSource: ConnectionSource): AssignmentBlockGroupRepository {
        return AssignmentBlockGroupRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideInvitationBlockUserRepository(connectionSource: ConnectionSource): InvitationBlockUserRepository {
        return InvitationBlockUserRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideInvitationBlockGroupRepository(connectionSource: ConnectionSource): InvitationBlockGroupRepository {
        return InvitationBlockGroupRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideZoneFolderRepository(connectionSource: ConnectionSource): ZoneFolderRepository {
        return ZoneFolderRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideFormValueIndexRepository(connectionSource: ConnectionSource): FormValueIndexRepository {
        return FormValueIndexRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideDynamicListRepository(connectionSource: ConnectionSource): DynamicListRepository {
        return DynamicListRepositoryImpl(connectionSource)
    }

    @Singleton
    @Provides
    fun provideStatsEventRepository(connectionSource: ConnectionSource): StatsEventRepository {
        return StatsEventRepositoryImpl(connectionSource)
    }

    // Preferences
    @Singleton
    @Provides
    fun provideSharedPreferences(@ApplicationContext app: Context): SharedPreferences {
        // Opens the preferences file named BulldozAIRFile in MODE_PRIVATE, so only this app can
        // read it. Because the provider is a singleton, TaskUseCase and PlanUseCase receive the
        // same SharedPreferences instance and see each other's writes to this file.
        return app.getSharedPreferences("BulldozAIRFile", Context.MODE_PRIVATE)
    }

    // Networking
    @Singleton
    @Provides
    fun provideRetrofitConfigAPI(): ConfigAPI {
        // Builds the ConfigAPI client against MainApplication.apiStorageUrl, which is read once,
        // when Hilt first needs ConfigAPI. Retrofit rejects a base URL whose path does not end in
        // a slash, so this field must keep one. Gson converts JSON bodies, and no call adapter
        // factory is added for this interface.
        val configApiBuilder = Retrofit.Builder()
            .baseUrl(MainApplication.apiStorageUrl)
            .addConverterFactory(GsonConverterFactory.create())

        // The Cronet call factory is attached only when MainApplication.cronetEngine is non-null.
        // With a null engine this block is skipped and the builder is left as it was.
        MainApplication.cronetEngine?.let {
            configApiBuilder.callFactory(CronetCallFactory.newBuilder(it).build())
        }

        // Read and connect timeouts are 30 seconds each, and the write timeout stays at OkHttp's
        // default. This OkHttpClient is built separately from the other three, so it has its own
        // connection pool and dispatcher.
        return configApiBuilder
            .client(
                OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .build().create(ConfigAPI::class.java)
    }

    @Singleton
    @Provides
    fun provideRetrofitBulldozairAPI(): BulldozairAPI {
        // The main API client is built on MainApplication.serverUrl. RetryCallAdapterFactory is
        // registered ahead of Retrofit's built-in adapters, so Retrofit consults it first for each
        // interface method's return type. Gson handles JSON bodies.
        val bulldozairApiBuilder = Retrofit.Builder()
            .baseUrl(MainApplication.serverUrl)
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        // Same optional Cronet hookup as the config client; it is skipped when no engine exists.
        MainApplication.cronetEngine?.let {
            bulldozairApiBuilder.callFactory(CronetCallFactory.newBuilder(it).build())
        }

        // Read and connect timeouts are 60 seconds. The interceptor added here runs on every
        // request made through this OkHttpClient, before the request goes to the network.
        return bulldozairApiBuilder
            .client(
                OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        val url = MainApplication.serverUrl.toHttpUrlOrNull()
                        // serverUrl is read again on each request instead of being captured at
                        // build time, so a server URL set after this singleton was created still
                        // steers requests. A string that does not parse as an HTTP URL gives null,
                        // and the request then goes out unchanged.
                        var request = chain.request()
                        
                        // Check if we need to rewrite the request
                        if (url != null && url != request.url) {
                            // Only scheme and host are replaced; port, path, query and fragment
                            // are not taken from serverUrl. For example, if serverUrl now has
                            // scheme http and host B while a request was built for https and host
                            // A, the path /notes?x=1 is kept and the request goes as http to host
                            // B. The check above compares full URLs, so it is true for nearly
                            // every request that has a path. When scheme and host already match,
                            // the rebuild yields the same URL.
                            try {
                                // Getting the host through URL and then URI can raise
                                // URISyntaxException, which is the one failure caught below.
                                val rewritten = request.url.newBuilder()
                                    .scheme(url.scheme)
                                    .host(url.toUrl().toURI().host)
                                    .build()
                                
                                // Request objects are immutable, so the new URL is applied by
                                // building a new Request that keeps the original method, headers
                                // and body.
                                request = request.newBuilder().url(rewritten).build()
                            } catch (e: URISyntaxException) {
                                // On a URI failure the stack trace is printed and the request
                                // continues with its original URL, rather than the call failing.
                                e.printStackTrace()
                            }
                        }
                        
                        // Passes on either the rewritten or the untouched request; the interceptor
                        // leaves the response as it is.
                        chain.proceed(request)
                    }
                    .build()
            )
            .build()
            .create(BulldozairAPI::class.java)
    }

    @Singleton
    @Provides
    fun provideRetrofitFileDownloadAPI(): FileDownloadAPI {
        // The file download client uses the same server URL but no converter factory, so its
        // interface can only use types Retrofit handles without a converter, such as ResponseBody.
        // It has neither the rewriting interceptor nor the retry adapter, so its requests resolve
        // against the serverUrl value read when this singleton was built.
        val fileDownloadApiBuilder = Retrofit.Builder()
            .baseUrl(MainApplication.serverUrl)

        // Cronet is attached only for a non-null engine, as in the other clients.
        MainApplication.cronetEngine?.let {
            fileDownloadApiBuilder.callFactory(CronetCallFactory.newBuilder(it).build())
        }

        // Read and connect timeouts are 60 seconds, and the write timeout stays at OkHttp's
        // default.
        return fileDownloadApiBuilder
            .client(
                OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build()
            )
            .build().create(FileDownloadAPI::class.java)
    }

    @Singleton
    @Provides
    fun provideRetrofitFileUploadAPI(): FileUploadAPI {
        // The upload client mirrors the download one and also has no converter, interceptor or
        // retry adapter. Request bodies must therefore be types Retrofit accepts natively, such as
        // RequestBody or MultipartBody.Part.
        val fileUploadApiBuilder = Retrofit.Builder()
            .baseUrl(MainApplication.serverUrl)

        MainApplication.cronetEngine?.let {
            fileUploadApiBuilder.callFactory(CronetCallFactory.newBuilder(it).build())
        }

        // Read, connect and write timeouts are all 90 seconds. This is the only client here that
        // raises the write timeout, which limits how long a single write of the request body may
        // stall.
        return fileUploadApiBuilder
            .client(
                OkHttpClient.Builder()
                    .readTimeout(90, TimeUnit.SECONDS)
                    .connectTimeout(90, TimeUnit.SECONDS)
                    .writeTimeout(90, TimeUnit.SECONDS)
                    .build()
            )
            .build().create(FileUploadAPI::class.java)
    }

    @Singleton
    @Provides
    fun provideGeolocationUseCase(): GeolocationUseCase {
        // Nothing is injected, but the singleton scope still makes every consumer share one
        // GeolocationUseCase.
        return GeolocationUseCase()
    }

    @Singleton
    @Provides
    fun provideAccountUseCase(fileRepository: FileRepository): AccountUseCase {
        // Of all the repositories, only FileRepository is passed to AccountUseCase; it is the same
        // instance DocumentUseCase receives.
        return AccountUseCase(fileRepository)
    }

    @Singleton
    @Provides
    fun providePhoneNumberVerificationUseCase(): PhoneNumberVerificationUseCase {
        return PhoneNumberVerificationUseCase()
    }

    @Singleton
    @Provides
    fun provideTaskUseCase(
        projectRepository: ProjectRepository,
        noteRepository: NoteRepository,
        projectNoteStatusRepository: ProjectNoteStatusRepository,
        groupRepository: GroupRepository,
        userRepository: UserRepository,
        projectUserRepository: ProjectUserRepository,
        assignmentBlockRepository: AssignmentBlockRepository,
        assignmentBlockUserRepository: AssignmentBlockUserRepository,
        assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
        invitationBlockRepository: InvitationBlockRepository,
        invitationBlockUserRepository: InvitationBlockUserRepository,
        invitationBlockGroupRepository: InvitationBlockGroupRepository,
        sharedPreferences: SharedPreferences
    ): TaskUseCase {
        // The argument order matches TaskUseCase's constructor. Each type is distinct, so Hilt
        // supplies every one from the bindings above without qualifiers.
        return TaskUseCase(
            noteRepository,
            projectNoteStatusRepository,
            groupRepository,
            userRepository,
            projectUserRepository,
            assignmentBlockRepository,
            assignmentBlockUserRepository,
            assignmentBlockGroupRepository,
            invitationBlockRepository,
            invitationBlockUserRepository,
            invitationBlockGroupRepository,
            sharedPreferences
        )
    }

    @Singleton
    @Provides
    fun providePunchListSettingUseCase(): PunchListSettingUseCase {
        return PunchListSettingUseCase()
    }

    @Singleton
    @Provides
    fun providePlanUseCase(
        zoneRepository: ZoneRepository,
        sharedPreferences: SharedPreferences
    ): PlanUseCase {
        // This provider cannot run until both ZoneRepository and SharedPreferences exist, so Hilt
        // creates them first if no one has asked for them yet.
        return PlanUseCase(zoneRepository, sharedPreferences)
    }

    @Singleton
    @Provides
    fun provideTagUseCase(tagRepository: TagRepository): TagUseCase {
        return TagUseCase(tagRepository)
    }

    @Singleton
    @Provides
    fun provideParticipantUseCase(
        groupRepository: GroupRepository,
        projectUserRepository: ProjectUserRepository,
        userRepository: UserRepository
    ): ParticipantUseCase {
        // Draws on the same group, project-user and user repositories as TaskUseCase, so both use
        // cases work through identical repository objects.
        return ParticipantUseCase(groupRepository, projectUserRepository, userRepository)
    }

    @Singleton
    @Provides
    fun provideDocumentUseCase(
        documentRepository: DocumentRepository,
        fileRepository: FileRepository
    ): DocumentUseCase {
        // DocumentUseCase and AccountUseCase both hold the single FileRepository instance, and
        // DocumentRepository is used only here among the use cases.
        return DocumentUseCase(documentRepository, fileRepository)
    }
}
