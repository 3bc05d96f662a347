/*
 * Models one node of a tree of sync steps. Each node records timing, status and message, and logs
 * its start and end lines, indented by depth, to Android Log and to a sync log file. Control moves
 * through the tree by start and end: starting a group starts whatever child its next() yields, and
 * each end() with a parent asks that parent for its next child, starting it or, when none is left,
 * ending the parent with success, so ends bubble up to the root. A leaf Task returns from start()
 * right after its onStart callback and stays started until something calls end() on it. Deferred
 * errors are kept in four lists, separate from the error field set by end(), and are read through
 * countErrors and dumpErrorsToString.
 */
package com.ixrovo.bulldozair.task

import android.content.Context
import android.util.Log
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.sync.SyncManager
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractTask {

    @JvmField
    protected var index: Int = 0
    /**
     * The enclosing group; getLevel, getFirstParent and end() all walk or call through this link,
     * and a null parent marks the root.
     */
    @JvmField
    var parent: TaskGroup? = null
    /**
     * The sync settings below keep their defaults (FULL, MANUAL, blocking) unless the longer
     * constructor is used.
     */
    var syncId: String? = null
    var syncType: SyncManager.SyncType = SyncManager.SyncType.FULL
    var syncMode: SyncManager.SyncMode = SyncManager.SyncMode.MANUAL
    var isNonBlocking: Boolean = false

    // Monitoring
    var error: Exception? = null
        /**
         * State fields are written only by this class and its subclasses; start() and end() are
         * the writers shown here.
         */
        protected set
    /**
     * Epoch milliseconds; 0 means "not yet started", which getDuration treats as unknown.
     */
    var startTime: Long = 0
        protected set
    /**
     * Epoch milliseconds; 0 means "not yet ended", so a task that has only started reports
     * duration -1.
     */
    var endTime: Long = 0
        protected set
    /**
     * Moves from STATUS_PENDING to STATUS_STARTED in start() and to STATUS_SUCCESS or STATUS_ERROR
     * in end().
     */
    var status: String = STATUS_PENDING
        protected set
    var message: String = ""
        protected set

    // Errors - Deferred
    private val patchErrors = CopyOnWriteArrayList<SyncException>()
    /**
     * CopyOnWriteArrayList lets errors be added from other threads while dumpErrorsToString
     * iterates, because each loop reads a snapshot of the list.
     */
    private val getErrors = CopyOnWriteArrayList<SyncException>()
    private val postErrors = CopyOnWriteArrayList<SyncException>()
    private val generalErrors = CopyOnWriteArrayList<SyncException>()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getFirstParent() function,
     * which would otherwise compile to the same method name.
     */
    val firstParent: AbstractTask @JvmName("firstParentTask") get() = getFirstParent()

    val context: Context
    var name: String = ""
    var description: String = ""
    /**
     * Both callbacks receive this task and run after its state has been updated and logged, so
     * they see the new status and times.
     */
    val onStart : (suspend (AbstractTask) -> Unit)?
    val onEnd : (suspend (AbstractTask) -> Unit)?

    constructor(context: Context,  name: String, description: String, onStart: (suspend (AbstractTask) -> Unit)? = null, onEnd: (suspend (AbstractTask) -> Unit)? = null){
        // Sync type, mode and the non-blocking flag are left at their field defaults by this
        // constructor.
        this.context = context
        this.name = name
        this.description = description
        this.onStart = onStart
        this.onEnd = onEnd
    }

    /**
     * Delegates to the shorter constructor for the common fields, then overrides the three sync
     * settings.
     */
    constructor(context: Context, type: SyncManager.SyncType, name: String, description: String, mode: SyncManager.SyncMode, nonBlocking: Boolean , onStart: (suspend (AbstractTask) -> Unit)? = null, onEnd: (suspend (AbstractTask) -> Unit)? = null): this(context, name, description, onStart, onEnd){
        this.syncType = type
        this.syncMode = mode
        this.isNonBlocking = nonBlocking
    }

    /**
     * Starting a group chains into its children, so this call can run a whole subtree before it
     * returns.
     */
    suspend fun start() {
        startTime = System.currentTimeMillis()
        status = STATUS_STARTED

        // toStringStart also appends the same line to the sync log file as a side effect.
        Log.w(TAG, toStringStart())

        onStart?.invoke(this)

        // A leaf Task does nothing more here; end() has to be called on it elsewhere for its
        // parent to move on.
        if (this is Task) return

        if (this !is TaskGroup) return

        // The group asks itself for its next child, the same call end() makes on a parent once a
        // child finishes.
        val next = this.next(this)
        if(next != null){
            // An exception anywhere in the child's start chain, including sibling starts and ends
            // triggered from it, is reported here as a crash and rethrown to the caller.
            try {
                next.start()
            } catch (e: Exception) {
                ErrorManager.crash(TAG, SyncException(e, "Critical exception during sync"))
                throw e
            }
        }else{
            // A group with no child to run ends at once with success and an empty message.
            end(true, "")
        }
    }

    @JvmOverloads
    suspend fun end(endStatus: Boolean, message: String, newError: Exception? = null) {

        endTime = System.currentTimeMillis()
        // Always overwritten, so ending without an exception clears any error from an earlier end.
        this.error = newError
        this.status = if(endStatus) STATUS_SUCCESS else STATUS_ERROR
        this.message = message

        Log.w(TAG, toStringEnd())

        onEnd?.invoke(this)

        // The root has no parent, so its end stops the chain.
        val parent = this.parent ?: return

        // The group resolves its next child from itself
        val next = parent.next(parent)

        // Starting the sibling here means that its own end() will later come back through this
        // method, walking the tree child by child.
        if(next != null) {
            next.start()

            // Returning keeps the parent from being ended while the sibling is still pending.
            return
        }

        // The parent is ended with success and an empty message whatever this child's own
        // endStatus was; the same call repeats at each level up to the root.
        parent.end(true, "")

    }

    /**
     * Example: startTime 1000 and endTime 1250 give 250; if either is still 0 the result is -1,
     * which toStringFormat uses to omit the duration.
     */
    fun getDuration(): Int {
        return if(startTime != 0L && endTime != 0L) {
            (endTime - startTime).toInt()
        }else{
            -1
        }
    }

    /**
     * Counts ancestors: 0 for the root, 1 under the root, 2 when there is also a grandparent, and
     * so on; the loop starts at 1 for the parent and adds one per further ancestor.
     */
    fun getLevel(): Int {

        if(parent == null) return 0
        if(parent!!.parent == null) return 1
        var nbLevel = 1
        var ancestor: AbstractTask? = parent!!.parent
        while (ancestor != null) {
            nbLevel++
            ancestor = ancestor.parent
        }
        return nbLevel
    }

    /**
     * Walks up until it reaches a node of level 0, that is, the root; with no parent, this task is
     * its own root. Each step recomputes getLevel, so the cost grows with the square of the depth.
     */
    fun getFirstParent(): AbstractTask {
        if(parent == null) return this
        var firstParent: AbstractTask? = parent!!
        while (firstParent != null && firstParent.getLevel() != 0) {
            firstParent = firstParent.parent
        }
        return firstParent!!
    }

    fun addTraceDuration(message:String){
        // Duration here is the time since startTime up to now, not the recorded end time.
        val trace = "&&&             Task : ${name} / status : ${status} / duration : ${(System.currentTimeMillis()-startTime).toInt()} ms / message : ${message}"
        Log.w(TAG, trace)
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, trace)
    }

    fun addTrace(message:String){
        val trace = "&&&             Task : ${name} / status : ${status} / duration :  / message : ${message}"
        Log.w(TAG, trace)
        // When the testing flag is set, the bare log file name is passed instead of a path under
        // the app's files directory.
        LogFileHelper.appendLog(if(!Bulldozair.inTestingEnvironment)context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME else LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, trace)
    }

    /**
     * Start lines include the description but usually no duration, as endTime is still 0 when a
     * task first starts.
     */
    fun toStringStart() : String{
        return toStringFormat(true," - ", ">>>", name, description, status, getDuration(), message)
    }

    /**
     * End lines omit the description and include the duration once both times are set.
     */
    fun toStringEnd() : String{
        return toStringFormat(false," - ", "<<<", name, description, status, getDuration(), message)
    }

    /**
     * The name, description, status and message parameters shadow the fields of the same names;
     * only the arguments are used in the text.
     */
    fun toStringFormat(showDescription:Boolean, separator:String, direction: String, name:String, description:String,  status:String, duration:Int, message:String?) : String{
        var tab = direction
        // Example: at level 2 with direction ">>>", the prefix is ">>>" followed by twelve spaces,
        // so nested tasks line up under their group.
        for (i in 0 until getLevel()) {
            tab += "      "
        }

        var content = if(this is Task) "$tab Task : $name [status : $status" else "$tab TaskGroup : $name [status : $status"

        if(duration != -1){
            content += "${separator}duration : $duration ms"
        }

        if(description != "" && showDescription) content += "${separator}description : $description"
        // The closing bracket is always added, with the message inside it only when the message is
        // neither null nor empty.
        content += if(message != null && message !=""){
            "${separator}message : $message]"
        }else{
            "]"
        }

        // Every formatted line is also written to the sync log file, so each toStringStart or
        // toStringEnd call adds one entry there.
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, content)

        return content
    }


    /**
     * Calling toString, including through string templates, also appends this line to the sync log
     * file.
     */
    override fun toString(): String {
        val toString = "Task : ${name} => description : ${description} / status : ${status} / duration : ${getDuration()} ms / message : $message"
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, toString)
        return toString
    }

    fun toStringApi(nbrOfRows: Int, size: Int): String {
        // Integer division by 1000, so a size of 2500 is reported as 2.
        val toString = "Server respond with $nbrOfRows items, with size of ${size/1000} ko"
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, toString)
        return toString
    }

    fun toStringDB(nbrOfRows: Int): String {
        val toString = "DB operations done in $nbrOfRows rows"
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, toString)
        return toString
    }

    fun toStringParsing(nbrOfRows: Int): String {
        val toString = "Parsing data done in $nbrOfRows rows"
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, toString)
        return toString
    }

    /**
     * Errors added without a category go to the general list.
     */
    fun addError(e: SyncException){
        addGeneralError(e)
    }

    fun addGeneralError(e: SyncException){
        generalErrors.add(e)
        // The elapsed time in this log line is measured from startTime to now, as in
        // addTraceDuration.
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, "/!\\             Task : ${name} / status : ${status} / duration : ${(System.currentTimeMillis()-startTime).toInt()} ms / message : ${e.message}")
    }

    fun addPostError(e: SyncException){
        postErrors.add(e)
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, "/!\\             Task : ${name} / status : ${status} / duration : ${(System.currentTimeMillis()-startTime).toInt()} ms / message : ${e.message}")
    }

    fun addPatchError(e: SyncException){
        patchErrors.add(e)
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, "/!\\             Task : ${name} / status : ${status} / duration : ${(System.currentTimeMillis()-startTime).toInt()} ms / message : ${e.message}")
    }

    fun addGetError(e: SyncException){
        getErrors.add(e)
        LogFileHelper.appendLog(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME, this.javaClass.simpleName, "/!\\             Task : ${name} / status : ${status} / duration : ${(System.currentTimeMillis()-startTime).toInt()} ms / message : ${e.message}")
    }

    /**
     * Total across all four categories; the error field set by end() is not counted.
     */
    fun countErrors() : Int{
        return generalErrors.size + postErrors.size + patchErrors.size + getErrors.size
    }

    /**
     * Sections are always written in the order general, post, patch, GET, each with its header
     * even when empty; the lists are read but never cleared.
     */
    fun dumpErrorsToString() : String{
        val string =  StringBuilder( "\n-----------------------------------------------------\n--          Errors occurred during sync :          --\n-----------------------------------------------------")

        string.append("\n--                General errors :                 --\n-----------------------------------------------------")

        for(error in generalErrors){
            val sw = StringWriter()
            // Each error contributes its message followed by its full stack trace, captured
            // through a StringWriter.
            error.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()
            string.append("\n\n${error.message}\n$stacktrace")
        }

        string.append("\n-----------------------------------------------------\n--                 Post errors :                   --\n-----------------------------------------------------")

        for(error in postErrors){
            val sw = StringWriter()
            error.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()
            string.append("\n\n${error.message}\n$stacktrace")
        }

        string.append("\n-----------------------------------------------------\n--                 Patch errors :                  --\n-----------------------------------------------------")

        for(error in patchErrors){
            val sw = StringWriter()
            error.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()
            string.append("\n\n${error.message}\n$stacktrace")
        }

        string.append("\n-----------------------------------------------------\n--                  GET errors :                   --\n-----------------------------------------------------")

        for(error in getErrors){
            val sw = StringWriter()
            error.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()
            string.append("\n\n${error.message}\n$stacktrace")
        }

        // Only when all four lists are empty is the "no errors" line added after the empty section
        // headers.
        if(getErrors.size == 0 && patchErrors.size == 0 && postErrors.size == 0 && generalErrors.size == 0 ){
            string.append("\nNo errors recorded during the sync\n")
        }

        return string.toString()
    }

    companion object {
        private val TAG = AbstractTask::class.java.simpleName
        /**
         * The four status values assigned by the constructor default, start() and end().
         */
        const val STATUS_PENDING: String = "STATUS_PENDING"
        const val STATUS_STARTED: String = "STATUS_STARTED"
        const val STATUS_SUCCESS: String = "STATUS_SUCCESS"
        const val STATUS_ERROR: String = "STATUS_ERROR"
        /**
         * Sync step names kept as plain strings; nothing in this class reads them.
         */
        const val SYNC_ALL_START: String = "SYNC_ALL_START"
        const val SYNC_START: String = "SYNC_START"
        const val SYNC_TASK_API: String = "SYNC_TASK_API"
        const val SYNC_TASK_DB: String = "SYNC_TASK_DB "
        const val SYNC_TASK_UPLOAD: String = "SYNC_TASK_UPLOAD "
        const val SYNC_GET_ALL: String = "SYNC_GET_ALL"
        const val SYNC_GET_REMOVED_ALL: String = "SYNC_GET_REMOVED_ALL"
        const val SYNC_INSERT_ALL: String = "SYNC_INSERT_ALL"
        const val SYNC_TASK_INSERT_ALREADY_UPLOADED_FILES: String = "SYNC_TASK_INSERT_ALREADY_UPLOADED_FILES"
        const val SYNC_TASK_INSERT_UPLOAD_FILES: String = "SYNC_TASK_INSERT_UPLOAD_FILES"
        const val SYNC_CLEAN: String = "SYNC_CLEAN"
        const val SYNC_RESCUE: String = "SYNC_RESCUE"
        const val SYNC_CLEAN_ARCHIVED: String = "SYNC_CLEAN_ARCHIVED"
        const val SYNC_COMPUTE_FILE_LIST_TO_DOWNLOAD: String = "SYNC_COMPUTE_FILE_LIST_TO_DOWNLOAD"
        const val SYNC_UPDATE_ALL: String = "SYNC_UPDATE_ALL"
        const val SYNC_END: String = "SYNC_END"

        const val SYNC_TASK_ASSIGNMENT_BLOCK: String = "SYNC_TASK_ASSIGNMENT_BLOCK"
        const val SYNC_TASK_DATE_BLOCK: String = "SYNC_TASK_DATE_BLOCK"
        const val SYNC_TASK_DOC_FOLDER: String = "SYNC_TASK_DOC_FOLDER"
        const val SYNC_TASK_FILE_BLOCK: String = "SYNC_TASK_FILE_BLOCK"
        const val SYNC_TASK_FORM_BLOCK: String = "SYNC_TASK_FORM_BLOCK"
        const val SYNC_TASK_FORM_VALUES: String = "SYNC_TASK_FORM_VALUES"
        const val SYNC_TASK_INVITATION_BLOCK: String = "SYNC_TASK_INVITATION_BLOCK"
        const val SYNC_TASK_PICTURE_BLOCK: String = "SYNC_TASK_PICTURE_BLOCK"
        const val SYNC_TASK_PLAN_BLOCK: String = "SYNC_TASK_PLAN_BLOCK"
        const val SYNC_TASK_POSITION_BLOCK: String = "SYNC_TASK_POSITION_BLOCK"
        const val SYNC_TASK_PRIORITY_BLOCK: String = "SYNC_TASK_PRIORITY_BLOCK"
        const val SYNC_TASK_PROJECT_USER: String = "SYNC_TASK_PROJECT_USER"
        const val SYNC_TASK_SIGNATURE_BLOCK: String = "SYNC_TASK_SIGNATURE_BLOCK"
        const val SYNC_TASK_TAG: String = "SYNC_TASK_TAG"
        const val SYNC_TASK_TAG_NOTE: String = "SYNC_TASK_TAG_NOTE"
        const val SYNC_TASK_TEXT_BLOCK: String = "SYNC_TASK_TEXT_BLOCK"

        //GET
        const val SYNC_TASK_GET_ASSIGNMENT_BLOCKS: String = "SYNC_TASK_GET_ASSIGNMENT_BLOCKS"
        const val SYNC_TASK_GET_ASSIGNMENT_BLOCK_GROUPS: String =
            "SYNC_TASK_GET_ASSIGNMENT_BLOCK_GROUPS"
        const val SYNC_TASK_GET_ASSIGNMENT_BLOCK_USERS: String = "SYNC_TASK_GET_ASSIGNMENT_BLOCK_USERS"
        const val SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_GROUP: String =
            "SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_GROUP"
        const val SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_USER: String =
            "SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_USER"
        const val SYNC_TASK_GET_DATE_BLOCKS: String = "SYNC_TASK_GET_DATE_BLOCKS"
        const val SYNC_TASK_GET_DOC_FOLDER: String = "SYNC_TASK_GET_DOC_FOLDER"
        const val SYNC_TASK_GET_FILE_BLOCKS: String = "SYNC_TASK_GET_FILE_BLOCKS"
        const val SYNC_TASK_GET_FORM_BLOCKS: String = "SYNC_TASK_GET_FORM_BLOCKS"
        const val SYNC_TASK_GET_GROUPS: String = "SYNC_TASK_GET_GROUPS"
        const val SYNC_TASK_GET_GROUP_NOTE_TITLES: String = "SYNC_TASK_GET_GROUP_NOTE_TITLES"
        const val SYNC_TASK_GET_GROUP_USERS: String = "SYNC_TASK_GET_GROUP_USERS"
        const val SYNC_TASK_GET_NOTE_FOLDER: String = "SYNC_TASK_GET_NOTE_FOLDER"
        const val SYNC_TASK_GET_NOTES: String = "SYNC_TASK_GET_NOTES"
        const val SYNC_TASK_GET_NOTE_STATUSES: String = "SYNC_TASK_GET_NOTE_STATUSES"
        const val SYNC_TASK_GET_PICTURE_BLOCKS: String = "SYNC_TASK_GET_PICTURE_BLOCKS"
        const val SYNC_TASK_GET_PLAN_BLOCKS: String = "SYNC_TASK_GET_PLAN_BLOCKS"
        const val SYNC_TASK_GET_POSITION_BLOCKS: String = "SYNC_TASK_GET_POSITION_BLOCKS"
        const val SYNC_TASK_GET_PRIORITY_BLOCKS: String = "SYNC_TASK_GET_PRIORITY_BLOCKS"
        const val SYNC_TASK_GET_PROJECTS: String = "SYNC_TASK_GET_PROJECTS"
        const val SYNC_TASK_GET_PROJECTS_CUSTOM_PROPS: String = "SYNC_TASK_GET_PROJECTS_CUSTOM_PROPS"
        const val SYNC_TASK_GET_PROJECT_USERS: String = "SYNC_TASK_GET_PROJECT_USERS"
        const val SYNC_TASK_GET_SIGNATURE_BLOCKS: String = "SYNC_TASK_GET_SIGNATURE_BLOCKS"
        const val SYNC_TASK_GET_TEXT_BLOCKS: String = "SYNC_TASK_GET_TEXT_BLOCKS"
        const val SYNC_TASK_GET_USERS: String = "SYNC_TASK_GET_USERS"
        const val SYNC_TASK_GET_FORM_TEMPLATES: String = "SYNC_TASK_GET_FORM_TEMPLATES"
        const val SYNC_TASK_GET_FORM_VALUES: String = "SYNC_TASK_GET_FORM_VALUES"
        const val SYNC_TASK_GET_DOC: String = "SYNC_TASK_GET_DOC"
        const val SYNC_TASK_GET_DYNAMIC_LISTS: String = "SYNC_TASK_GET_DYNAMIC_LISTS"
        const val SYNC_TASK_GET_TAG: String = "SYNC_TASK_GET_TAG"
        const val SYNC_TASK_GET_TAG_NOTE: String = "SYNC_TASK_GET_TAG_NOTE"
        const val SYNC_TASK_GET_ZONES: String = "SYNC_TASK_GET_ZONES"
        const val SYNC_TASK_GET_ZONE_FOLDERS: String = "SYNC_TASK_GET_ZONE_FOLDERS"

        //GET REMOVED
        const val SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK: String =
            "SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK"
        const val SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_GROUP: String =
            "SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_GROUP"
        const val SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_USER: String =
            "SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_USER"
        const val SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_GROUP: String =
            "SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_GROUP"
        const val SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_USER: String =
            "SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_USER"
        const val SYNC_TASK_GET_REMOVED_DATE_BLOCK: String = "SYNC_TASK_GET_REMOVED_DATE_BLOCK"
        const val SYNC_TASK_GET_REMOVED_DOC_FOLDER: String = "SYNC_TASK_GET_REMOVED_DOC_FOLDER"
        const val SYNC_TASK_GET_REMOVED_FILE_BLOCK: String = "SYNC_TASK_GET_REMOVED_FILE_BLOCK"
        const val SYNC_TASK_GET_REMOVED_FORM_BLOCK: String = "SYNC_TASK_GET_REMOVED_FORM_BLOCK"
        const val SYNC_TASK_GET_REMOVED_GROUP_NOTE_TITLE: String =
            "SYNC_TASK_GET_REMOVED_GROUP_NOTE_TITLE"
        const val SYNC_TASK_GET_REMOVED_NOTE_FOLDER: String = "SYNC_TASK_GET_REMOVED_NOTE_FOLDER"
        const val SYNC_TASK_GET_REMOVED_NOTE: String = "SYNC_TASK_GET_REMOVED_NOTE"
        const val SYNC_TASK_GET_REMOVED_PICTURE_BLOCK: String =
            "SYNC_TASK_GET_REMOVED_PICTURE_BLOCK"
        const val SYNC_TASK_GET_REMOVED_PLAN_BLOCK: String = "SYNC_TASK_GET_REMOVED_PLAN_BLOCK"
        const val SYNC_TASK_GET_REMOVED_POSITION_BLOCK: String =
            "SYNC_TASK_GET_REMOVED_POSITION_BLOCK"
        const val SYNC_TASK_GET_REMOVED_PRIORITY_BLOCK: String =
            "SYNC_TASK_GET_REMOVED_PRIORITY_BLOCK"
        const val SYNC_TASK_GET_REMOVED_PROJECT: String = "SYNC_TASK_GET_REMOVED_PROJECT"
        const val SYNC_TASK_GET_REMOVED_SIGNATURE_BLOCK: String =
            "SYNC_TASK_GET_REMOVED_SIGNATURE_BLOCK"
        const val SYNC_TASK_GET_REMOVED_TEXT_BLOCK: String = "SYNC_TASK_GET_REMOVED_TEXT_BLOCK"
        const val SYNC_TASK_GET_REMOVED_USER: String = "SYNC_TASK_GET_REMOVED_USER"
        const val SYNC_TASK_GET_REMOVED_FORM_TEMPLATE: String =
            "SYNC_TASK_GET_REMOVED_FORM_TEMPLATE"
        const val SYNC_TASK_GET_REMOVED_PROJECT_CUSTOM_PROPERTY: String =
            "SYNC_TASK_GET_REMOVED_PROJECT_CUSTOM_PROPERTY"
        const val SYNC_TASK_GET_REMOVED_FORM_VALUE_INDEX: String =
            "SYNC_TASK_GET_REMOVED_FORM_VALUE_INDEX"
        const val SYNC_TASK_GET_REMOVED_PROJECT_NOTE_STATUS: String =
            "SYNC_TASK_GET_REMOVED_PROJECT_NOTE_STATUS"
        const val SYNC_TASK_GET_REMOVED_DOC: String = "SYNC_TASK_GET_REMOVED_DOC"
        const val SYNC_TASK_GET_REMOVED_GROUP: String = "SYNC_TASK_GET_REMOVED_GROUP"
        const val SYNC_TASK_GET_REMOVED_TAG: String = "SYNC_TASK_GET_REMOVED_TAG"
        const val SYNC_TASK_GET_REMOVED_TAG_NOTE: String = "SYNC_TASK_GET_REMOVED_TAG_NOTE"
        const val SYNC_TASK_GET_REMOVED_ZONE: String = "SYNC_TASK_GET_REMOVED_ZONE"
        const val SYNC_TASK_GET_REMOVED_ZONE_FOLDER: String = "SYNC_TASK_GET_REMOVED_ZONE_FOLDER"

        //INSERT
        const val SYNC_TASK_INSERT_PLAN_BLOCK: String = "SYNC_TASK_INSERT_PLAN_BLOCK"
        const val SYNC_TASK_INSERT_PRIORITY_BLOCK: String = "SYNC_TASK_INSERT_PRIORITY_BLOCK"
        const val SYNC_TASK_INSERT_ASSIGNMENT_BLOCK: String = "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK"
        const val SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_GROUPS: String =
            "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_GROUPS"
        const val SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_USERS: String =
            "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_USERS"
        const val SYNC_TASK_INSERT_DATE_BLOCK: String = "SYNC_TASK_INSERT_DATE_BLOCK"
        const val SYNC_TASK_INSERT_DOC_FOLDER: String = "SYNC_TASK_INSERT_DOC_FOLDER"
        const val SYNC_TASK_INSERT_FILE_BLOCKS: String = "SYNC_TASK_INSERT_FILE_BLOCKS"
        const val SYNC_TASK_INSERT_POSITION_BLOCK: String = "SYNC_TASK_INSERT_POSITION_BLOCK"
        const val SYNC_TASK_INSERT_FORM_BLOCKS: String = "SYNC_TASK_INSERT_FORM_BLOCKS"
        const val SYNC_TASK_INSERT_GROUP_NOTE_TITLES: String = "SYNC_TASK_INSERT_GROUP_NOTE_TITLES"
        const val SYNC_TASK_INSERT_GROUP_USER: String = "SYNC_TASK_INSERT_GROUP_USER"
        const val SYNC_TASK_INSERT_NOTE: String = "SYNC_TASK_INSERT_NOTE"
        const val SYNC_TASK_INSERT_PICTURE_BLOCK: String = "SYNC_TASK_INSERT_PICTURE_BLOCK"
        const val SYNC_TASK_INSERT_PROJECT: String = "SYNC_TASK_INSERT_PROJECT"
        const val SYNC_TASK_INSERT_TEXT_BLOCK: String = "SYNC_TASK_INSERT_TEXT_BLOCK"
        const val SYNC_TASK_INSERT_SIGNATURE_BLOCK: String = "SYNC_TASK_INSERT_SIGNATURE_BLOCK"
        const val SYNC_TASK_INSERT_PROJECT_USER: String = "SYNC_TASK_INSERT_PROJECT_USER"
        const val SYNC_TASK_INSERT_NOTE_STATUSES: String = "SYNC_TASK_INSERT_NOTE_STATUSES"
        const val SYNC_TASK_INSERT_FORM_VALUES: String = "SYNC_TASK_INSERT_FORM_VALUES"
        const val SYNC_TASK_INSERT_DOC: String = "SYNC_TASK_INSERT_DOC"
        const val SYNC_TASK_INSERT_TAG: String = "SYNC_TASK_INSERT_TAG"
        const val SYNC_TASK_INSERT_TAG_NOTE: String = "SYNC_TASK_INSERT_TAG_NOTE"
        const val SYNC_TASK_INSERT_GROUP: String = "SYNC_TASK_INSERT_GROUP"
        const val SYNC_TASK_INSERT_INVITATION_BLOCK: String = "SYNC_TASK_INSERT_INVITATION_BLOCK"
        const val SYNC_TASK_INSERT_INVITATION_BLOCK_GROUPS: String =
            "SYNC_TASK_INSERT_INVITATION_BLOCK_GROUPS"
        const val SYNC_TASK_INSERT_INVITATION_BLOCK_USERS: String =
            "SYNC_TASK_INSERT_INVITATION_BLOCK_USERS"
        const val SYNC_TASK_INSERT_ZONE_FOLDER: String = "SYNC_TASK_INSERT_ZONE_FOLDER"

        //UPDATE
        const val SYNC_TASK_UPDATE_ZONE_FOLDER: String = "SYNC_TASK_UPDATE_ZONE_FOLDER"
        const val SYNC_TASK_PATCH_PROJECT: String = "SYNC_TASK_PATCH_PROJECT"
        const val SYNC_TASK_PATCH_NOTE: String = "SYNC_TASK_PATCH_NOTE"
        const val SYNC_TASK_PATCH_DOC: String = "SYNC_TASK_PATCH_DOC"
        const val SYNC_TASK_UPDATE_ASSIGNMENT_BLOCK_GROUPS: String = "SYNC_TASK_PATCH_ASSIGNMENT_BLOCK_GROUPS"
        const val SYNC_TASK_UPDATE_ASSIGNMENT_BLOCK_USERS: String = "SYNC_TASK_PATCH_ASSIGNMENT_BLOCK_USERS"
        const val SYNC_TASK_UPDATE_INVITATION_BLOCK_GROUPS: String = "SYNC_TASK_PATCH_INVITATION_BLOCK_GROUPS"
        const val SYNC_TASK_UPDATE_INVITATION_BLOCK_USERS: String = "SYNC_TASK_PATCH_INVITATION_BLOCK_USERS"
        const val SYNC_TASK_UPDATE_ZONE: String = "SYNC_TASK_UPDATE_ZONE"
        const val SYNC_TASK_UPDATE_USER: String = "SYNC_TASK_UPDATE_USER"
    }
}
