/*
 * Builds raw SQL text that finds which bbfile rows should be downloaded and which are deletion
 * candidates, by joining each table that points at bbfile (users, documents, groups, notes, note
 * blocks, zones, projects, dynamic lists) and checking deletion and archive flags along each join
 * chain. Each private builder returns one SELECT, and the two public methods join them with UNION,
 * so every branch must keep the same column list: id, extension, url and size for downloads, and
 * bbfile.* for deletions. A nullable project list is handed unchanged to the project-scoped
 * builders, which pass it to getQueryWithProjectParameter to add an IN or NOT IN test on
 * bbfile.projectId. A null or empty list leaves each SELECT as written. Nothing is stored between
 * calls, and each call rebuilds every string.
 */
package com.ixrovo.bulldozair.db.repository

/**
 * Only a companion object lives here, so callers use the builders as static-style functions on
 * Queries, and internal keeps them inside this module. There is no instance state, and each call
 * assembles its strings afresh.
 */
internal class Queries {

    /**
     * Everything below is private except getFilesToDownloadQuery and getFilesToDeleteQuery. The
     * private builders are only spliced into those two compound SELECTs, so a new source of files
     * needs a matching download and delete builder added to both.
     */
    companion object {

        // negation = false keeps files outside the given projects, negation = true keeps files inside them.
        private fun getQueryWithProjectParameter(
                query: String,
                projectList: ArrayList<String>,
                negation: Boolean = false,
        ): String {
            // The caller's SELECT is copied in unchanged and the project clause goes after it. The
            // passed text must therefore end inside a WHERE clause where another AND can follow.
            // Every caller's raw string ends with a newline and spaces, which keeps AND from
            // fusing with the last word.
            val stringBuilder = StringBuilder()
            stringBuilder.append(query)
            // When negation is false this writes AND (bbfile.projectId NOT IN(, and when it is
            // true it writes the same text without NOT, leaving a double space that SQL ignores.
            // The opening parenthesis wraps the IN test together with the optional IS NULL test,
            // so that OR cannot leak into the rest of the WHERE clause.
            stringBuilder.append("AND (bbfile.projectId " + (if (!negation) "NOT" else "") + " IN(")
            // Get every project ready for query. Add ' and ,
            stringBuilder.append(projectList.joinToString { "'${it.replace("'", "''")}'" })
            stringBuilder.append(")")
            // Comparing a NULL projectId with NOT IN gives unknown, never true. Without this OR,
            // every file that has no project would drop out of the download set. The negated IN
            // form gets no such OR, so files with a null projectId never match there.
            if (!negation) {
                stringBuilder.append(" OR bbfile.projectId IS NULL")
            }
            // Closes the parenthesis opened with AND. For the list [p1, p2], negation false ends
            // the query with AND (bbfile.projectId NOT IN('p1', 'p2') OR bbfile.projectId IS
            // NULL). Negation true ends it with AND (bbfile.projectId  IN('p1', 'p2')).
            stringBuilder.append(")")
            return stringBuilder.toString()
        }

        /**
         * Selects the file each user points to through companyFile and returns the four columns
         * shared by every download branch. A row appears only when neither the user nor the file
         * has bbDeleted set and the file has a url. There is no project parameter, so the project
         * list never narrows this branch.
         */
        private fun getUserCompanyFilesToDownloadQuery(): String {
            return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.companyFile
                    WHERE
                        companyFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbfile.bbDeleted = 0
                        AND bbuser.bbDeleted = 0
                """
        }

        /**
         * Deletion counterpart of the company file query. A user's companyFile row qualifies when
         * its latestfromserver is above zero and either the file or the user has bbDeleted = 1. It
         * returns bbfile.* so it can be joined by UNION with the other delete branches.
         */
        private fun getUserCompanyFilesToDeleteQuery(): String {
            return """
                    SELECT bbfile.* FROM bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.companyFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbfile.bbDeleted = 1
                        OR bbuser.bbDeleted = 1)
                """
        }

        /**
         * Same shape as the company file query, but it follows bbuser.defaultSignatureFile. The
         * unqualified defaultSignatureFile in the WHERE clause resolves to bbuser only while
         * bbfile has no column with that name; adding one would make the name ambiguous.
         */
        private fun getDefaultSignatureFilesToDownloadQuery(): String {
            return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.defaultSignatureFile
                    WHERE
                        defaultSignatureFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbfile.bbDeleted = 0
                        AND bbuser.bbDeleted = 0
                """
        }

        /**
         * Deletion candidates among default signature files: latestfromserver must be positive and
         * the file or the user must be flagged deleted. The OR group is in parentheses, so the
         * latestfromserver check applies to every alternative.
         */
        private fun getDefaultSignatureFilesToDeleteQuery(): String {
            return """
                    SELECT bbfile.* FROM bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.defaultSignatureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbfile.bbDeleted = 1
                        OR bbuser.bbDeleted = 1)
                """
        }

        /**
         * Document files: bbdoc joins to its project and to the file it holds. A row needs a url,
         * a document and a project that are neither archived nor deleted, and a file that is not
         * deleted. The SELECT text is written out in both branches, so any change to it must be
         * made twice.
         */
        private fun getDocumentFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            // A null or empty list returns the plain SELECT with no project clause. No empty IN()
            // list is ever produced, and documents from every project qualify.
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbdoc
                        INNER JOIN bbproject ON bbproject.id = bbdoc.project
                        INNER JOIN bbfile ON bbfile.id = bbdoc.file
                    WHERE
                        file IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbdoc.isArchived = 0
                        AND bbdoc.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // With ids in the list, the same SELECT gets the NOT IN clause (negation stays false),
            // which drops files whose bbfile.projectId is listed. The test reads the file row's
            // own projectId, not the joined bbproject.id.
            return getQueryWithProjectParameter(
                    """
                    SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbdoc
                        INNER JOIN bbproject ON bbproject.id = bbdoc.project
                        INNER JOIN bbfile ON bbfile.id = bbdoc.file
                    WHERE
                        file IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbdoc.isArchived = 0
                        AND bbdoc.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * A document file is a deletion candidate when latestfromserver is above zero and any of
         * five flags is raised: document archived or deleted, file deleted, or project archived or
         * deleted. For example, an undeleted file in an archived project matches through
         * bbproject.isArchived = 1 alone.
         */
        private fun getDocumentFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbdoc
                        INNER JOIN bbproject ON bbproject.id = bbdoc.project
                        INNER JOIN bbfile ON bbfile.id = bbdoc.file
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbdoc.isArchived = 1
                        OR bbdoc.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // Here negation is true, so a non-empty list keeps only files whose bbfile.projectId
            // is in the list. Files with a null projectId are left out because IN never matches
            // NULL.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbdoc
                        INNER JOIN bbproject ON bbproject.id = bbdoc.project
                        INNER JOIN bbfile ON bbfile.id = bbdoc.file
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbdoc.isArchived = 1
                        OR bbdoc.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * File blocks reach their project through the note: bbfileblock to bbnote to bbproject,
         * then to the file the block holds. Every link in that chain must be not deleted and,
         * where the column is checked, not archived; bbfileblock is checked only for bbDeleted.
         */
        private fun getFileBlocksFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                   SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbfileblock
                        INNER JOIN bbnote ON bbnote.id = bbfileblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbfileblock.file
                    WHERE
                        file IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbfileblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Same SELECT as the branch above plus the NOT IN clause. Rows whose file has no
            // projectId still pass because of the IS NULL alternative.
            return getQueryWithProjectParameter(
                    """
                   SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbfileblock
                        INNER JOIN bbnote ON bbnote.id = bbfileblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbfileblock.file
                    WHERE
                        file IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbfileblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Delete side of file blocks. It needs a positive latestfromserver and one of six flags in
         * the OR group: block deleted, note archived or deleted, file deleted, or project archived
         * or deleted.
         */
        private fun getFileBlocksFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                   SELECT bbfile.* FROM bbfileblock
                        INNER JOIN bbnote ON bbnote.id = bbfileblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbfileblock.file
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbfileblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // Passing true turns the clause into IN, so a list leaves only the candidates whose
            // file belongs to a listed project.
            return getQueryWithProjectParameter(
                    """
                   SELECT bbfile.* FROM bbfileblock
                        INNER JOIN bbnote ON bbnote.id = bbfileblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbfileblock.file
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbfileblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Group pictures: bbgroup links directly to bbproject and to its pictureFile, with no note
         * in between. The group itself is checked only for bbDeleted; archive state comes from the
         * project alone.
         */
        private fun getGroupFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbgroup
                        INNER JOIN bbproject ON bbproject.id = bbgroup.project
                        INNER JOIN bbfile ON bbfile.id = bbgroup.pictureFile
                    WHERE
                        bbgroup.pictureFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbgroup.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // When a list is given, the group picture SELECT gets AND (bbfile.projectId NOT
            // IN(...) OR bbfile.projectId IS NULL) after its last condition.
            return getQueryWithProjectParameter(
                    """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbgroup
                        INNER JOIN bbproject ON bbproject.id = bbgroup.project
                        INNER JOIN bbfile ON bbfile.id = bbgroup.pictureFile
                    WHERE
                        bbgroup.pictureFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbgroup.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * A group picture is a deletion candidate when latestfromserver is positive and any of
         * four flags is set: group deleted, file deleted, project archived or project deleted.
         */
        private fun getGroupFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT bbfile.* FROM bbgroup
                        INNER JOIN bbproject ON bbproject.id = bbgroup.project
                        INNER JOIN bbfile ON bbfile.id = bbgroup.pictureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbgroup.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // true selects the IN form, which limits the group candidates to files in listed
            // projects.
            return getQueryWithProjectParameter(
                    """
                  SELECT bbfile.* FROM bbgroup
                        INNER JOIN bbproject ON bbproject.id = bbgroup.project
                        INNER JOIN bbfile ON bbfile.id = bbgroup.pictureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbgroup.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Note thumbnails: the note's thumbnailFile is joined to bbfile, and both the note and the
         * project must be neither archived nor deleted. The lowercase on in the project join is
         * the same keyword as ON, since SQL keywords are case-insensitive.
         */
        private fun getNoteFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbnote
                        INNER JOIN bbproject on bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbnote.thumbnailFile
                    WHERE
                        thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Same note thumbnail SELECT, narrowed by NOT IN on the file's projectId.
            return getQueryWithProjectParameter(
                    """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbnote
                        INNER JOIN bbproject on bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbnote.thumbnailFile
                    WHERE
                        thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * A note thumbnail is a deletion candidate when latestfromserver is positive and the note
         * is archived or deleted, the file is deleted, or the project is archived or deleted.
         */
        private fun getNoteFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT bbfile.* FROM bbnote
                        INNER JOIN bbproject on bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbnote.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // IN form through true: with a list, only candidates whose file sits in one of the
            // listed projects remain.
            return getQueryWithProjectParameter(
                    """
                  SELECT bbfile.* FROM bbnote
                        INNER JOIN bbproject on bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbnote.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Picture block drawn files go from bbpictureblock to bbnote to bbproject and to the
         * block's drawnFile. The three picture block builders differ only in which bbpictureblock
         * column is joined to bbfile: drawnFile here, then originalFile and thumbnailFile in the
         * next two.
         */
        private fun getPictureBlockDrawnFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.drawnFile
                    WHERE
                        drawnFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // The list is passed with negation at its default, so projects named in it contribute
            // no drawn files here.
            return getQueryWithProjectParameter(
                    """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.drawnFile
                    WHERE
                        drawnFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * A drawn file is a deletion candidate when latestfromserver is above zero and a flag is
         * set on the block, note, file or project. All those tests sit in one parenthesised group,
         * so a single raised flag is enough.
         */
        private fun getPictureBlockDrawnFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.drawnFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // In this negated variant the added clause is an IN test, so the list chooses which
            // projects' drawn files are returned rather than which are skipped.
            return getQueryWithProjectParameter(
                    """
                  SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.drawnFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Original picture files. This matches the drawn file query except that bbfile is joined
         * on bbpictureblock.originalFile, and the unqualified originalFile must resolve to
         * bbpictureblock.
         */
        private fun getPictureBlockOriginalFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.originalFile
                    WHERE
                        originalFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Adds the NOT IN clause. An id that contains a quote, such as a'b, is written as
            // 'a''b' by the helper.
            return getQueryWithProjectParameter(
                    """
                  SELECT
                        bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.originalFile
                    WHERE
                        originalFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Original picture files to delete, using the same six-flag test as the drawn file
         * variant.
         */
        private fun getPictureBlockOriginalFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                  SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.originalFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // With true, only original picture candidates inside listed projects are returned.
            return getQueryWithProjectParameter(
                    """
                  SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.originalFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Picture block thumbnails. The column is written as bbpictureblock.thumbnailFile because
         * bbnote, which is also joined, has its own thumbnailFile column (the note thumbnail query
         * joins on it), so the bare name would be ambiguous.
         */
        private fun getPictureBlockThumbnailFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.thumbnailFile
                    WHERE
                        bbpictureblock.thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Same thumbnail SELECT plus NOT IN. The qualified column still works after the clause
            // is added, because the helper only appends text at the end.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.thumbnailFile
                    WHERE
                        bbpictureblock.thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbpictureblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Thumbnail deletion candidates for picture blocks: six flags combined with OR, under a
         * positive latestfromserver.
         */
        private fun getPictureBlockThumbnailFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // IN form: only thumbnails from listed projects are kept.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbpictureblock
                        INNER JOIN bbnote ON bbnote.id = bbpictureblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpictureblock.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbpictureblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Plan block drawn files go from bbplanblock through bbnote to bbproject, with bbfile
         * matched on drawnFile. The bare drawnFile resolves because the picture block table is not
         * joined in this query.
         */
        private fun getPlanBlockDrawnFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.drawnFile
                    WHERE
                        drawnFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // NOT IN is added after the last AND, so files of listed projects are left out while
            // files with no project still match.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.drawnFile
                    WHERE
                        drawnFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Deletion test for plan block drawn files: latestfromserver above zero and the block,
         * note, file or project flagged.
         */
        private fun getPlanBlockDrawnFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.drawnFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // true gives the IN clause, so the list picks which projects' candidates are returned.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.drawnFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Plan block originals, with the same joins and flags and bbfile matched on originalFile.
         */
        private fun getPlanBlockOriginalFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.originalFile
                    WHERE
                        originalFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // When a list is present, this adds NOT IN on bbfile.projectId, plus IS NULL so that
            // files without a project stay.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.originalFile
                    WHERE
                        originalFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Original plan files are deletion candidates when any link among block, note, file and
         * project is flagged and latestfromserver is positive.
         */
        private fun getPlanBlockOriginalFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.originalFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // Negated call: only candidates in listed projects are returned.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.originalFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Plan block thumbnails. The column is written as bbplanblock.thumbnailFile because
         * bbnote, which is also joined, has a thumbnailFile column of its own.
         */
        private fun getPlanBlockThumbnailFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.thumbnailFile
                    WHERE
                        bbplanblock.thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Thumbnail SELECT with the project exclusion clause added.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.thumbnailFile
                    WHERE
                        bbplanblock.thumbnailFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbplanblock.bbDeleted = 0
                        AND bbnote.isArchived = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Plan thumbnail candidates need a positive latestfromserver and at least one of the six
         * flags.
         */
        private fun getPlanBlockThumbnailFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // The IN form limits plan thumbnail candidates to listed projects.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbplanblock
                        INNER JOIN bbnote ON bbnote.id = bbplanblock.note
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbplanblock.thumbnailFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbplanblock.bbDeleted = 1
                        OR bbnote.isArchived = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Position block thumbnails join bbfile on bbpositionblock.thumbnail, a column named
         * thumbnail rather than thumbnailFile. The note join is written with the block on the
         * left, which an INNER JOIN on an equality treats the same way.
         */
        private fun getPositionBlockThumbnailFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpositionblock
                        INNER JOIN bbnote ON bbpositionblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpositionblock.thumbnail
                    WHERE
                        thumbnail IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbpositionblock.bbDeleted = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Adds the exclusion clause on the file's projectId.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbpositionblock
                        INNER JOIN bbnote ON bbpositionblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpositionblock.thumbnail
                    WHERE
                        thumbnail IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbpositionblock.bbDeleted = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Position block thumbnails to delete use the same six flags as the other note blocks, in
         * a different order, which does not matter to OR.
         */
        private fun getPositionBlockThumbnailFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbpositionblock
                        INNER JOIN bbnote ON bbpositionblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpositionblock.thumbnail
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbpositionblock.bbDeleted = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // true keeps only candidates whose file belongs to a listed project.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbpositionblock
                        INNER JOIN bbnote ON bbpositionblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbpositionblock.thumbnail
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbpositionblock.bbDeleted = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Signature blocks: bbfile is joined on bbsignatureblock.signatureFile. Block, note, file
         * and project must each be not deleted, and the note and project must not be archived.
         */
        private fun getSignatureBlockThumbnailFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbsignatureblock
                        INNER JOIN bbnote ON bbsignatureblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbsignatureblock.signatureFile
                    WHERE
                        signatureFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbsignatureblock.bbDeleted = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """
            }
            // Adds the project exclusion to the signature block SELECT.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbsignatureblock
                        INNER JOIN bbnote ON bbsignatureblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbsignatureblock.signatureFile
                    WHERE
                        signatureFile IS NOT NULL
                        AND bbfile.url IS NOT NULL
                        AND bbnote.isArchived = 0
                        AND bbsignatureblock.bbDeleted = 0
                        AND bbnote.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbproject.bbDeleted = 0
                """,
                    projectList
            )
        }

        /**
         * Signature block files are deletion candidates with a positive latestfromserver and any
         * of: block deleted, note archived or deleted, file deleted, or project archived or
         * deleted.
         */
        private fun getSignatureBlockThumbnailFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbsignatureblock
                        INNER JOIN bbnote ON bbsignatureblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbsignatureblock.signatureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbsignatureblock.bbDeleted = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """
            }
            // IN form: with a list, only signature block candidates in those projects are
            // returned.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbsignatureblock
                        INNER JOIN bbnote ON bbsignatureblock.note = bbnote.id
                        INNER JOIN bbproject ON bbproject.id = bbnote.project
                        INNER JOIN bbfile ON bbfile.id = bbsignatureblock.signatureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbnote.isArchived = 1
                        OR bbsignatureblock.bbDeleted = 1
                        OR bbnote.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1
                        OR bbproject.bbDeleted = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Zone thumbnails: bbzone joins bbfile on thumbnail and bbproject on project, with no note
         * in the path. There is no explicit IS NOT NULL on bbzone.thumbnail, but a null reference
         * never equals bbfile.id, so the INNER JOIN already drops such zones.
         */
        private fun getZoneThumbnailFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                   SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.thumbnail
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """
            }
            // The NOT IN clause on bbfile.projectId goes after url IS NOT NULL, the last condition
            // of this SELECT.
            return getQueryWithProjectParameter(
                    """
                   SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.thumbnail
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """,
                    projectList
            )
        }

        /**
         * A zone thumbnail is a deletion candidate when latestfromserver is above zero and the
         * zone is deleted, the file is deleted, or the project is deleted or archived. No archive
         * flag is checked on the zone itself.
         */
        private fun getZoneThumbnailFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                   SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.thumbnail
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """
            }
            // true narrows zone thumbnail candidates to listed projects.
            return getQueryWithProjectParameter(
                    """
                   SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.thumbnail
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Zone main files are joined on bbzone.file. The four zone builders (file, midSizeFile,
         * thumbnail, offlineBimFile) share the same joins and filters and differ only in the
         * bbzone column they use.
         */
        private fun getZoneFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.file
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """
            }
            // Same zone SELECT with the project exclusion clause.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.file
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """,
                    projectList
            )
        }

        /**
         * Zone files that are deletion candidates, using the same four-flag test as the zone
         * thumbnail variant.
         */
        private fun getZoneFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.file
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """
            }
            // IN form through true: only zone file candidates in listed projects remain.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.file
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Zone files referenced through midSizeFile, under the same rule that the project must be
         * neither deleted nor archived.
         */
        private fun getZoneMidsizeFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.midSizeFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """
            }
            // Excludes files of listed projects and keeps those whose projectId is null.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.midSizeFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """,
                    projectList
            )
        }

        /**
         * midSizeFile candidates need a positive latestfromserver and a flag on the zone, file or
         * project.
         */
        private fun getZoneMidsizeFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.midSizeFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """
            }
            // true leaves only the midsize candidates from listed projects.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.midSizeFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Zone files referenced through offlineBimFile, with the same zone, file and project
         * checks.
         */
        private fun getZoneOfflineBimFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.offlineBimFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """
            }
            // Adds the NOT IN clause for the list.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.offlineBimFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbzone.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """,
                    projectList
            )
        }

        /**
         * offlineBimFile deletion candidates under the same four flags.
         */
        private fun getZoneOfflineBimFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.offlineBimFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """
            }
            // The IN clause keeps only listed projects.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbzone
                        INNER JOIN bbfile ON bbfile.id = bbzone.offlineBimFile
                        INNER JOIN bbproject ON bbzone.project = bbproject.id
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbzone.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * Project pictures: bbproject is joined straight to its pictureFile. The project filter in
         * the list branch still tests bbfile.projectId, the file row's column, not bbproject.id.
         */
        private fun getProjectFilesToDownloadQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbproject
                        INNER JOIN bbfile ON bbfile.id = bbproject.pictureFile
                    WHERE
                        bbproject.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """
            }
            // Project picture SELECT plus the exclusion clause.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbproject
                        INNER JOIN bbfile ON bbfile.id = bbproject.pictureFile
                    WHERE
                        bbproject.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbproject.isArchived = 0
                        AND bbfile.url IS NOT NULL
                """,
                    projectList
            )
        }

        /**
         * A project picture is a deletion candidate with a positive latestfromserver and the
         * project deleted or archived or the file deleted.
         */
        private fun getProjectFilesToDeleteQuery(projectList: ArrayList<String>?): String {
            if (projectList.isNullOrEmpty()) {
                return """
                    SELECT bbfile.* FROM bbproject
                        INNER JOIN bbfile ON bbfile.id = bbproject.pictureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbproject.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """
            }
            // true keeps only picture candidates whose file's projectId is listed.
            return getQueryWithProjectParameter(
                    """
                    SELECT bbfile.* FROM bbproject
                        INNER JOIN bbfile ON bbfile.id = bbproject.pictureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbproject.bbDeleted = 1
                        OR bbfile.bbDeleted = 1
                        OR bbproject.isArchived = 1)
                """,
                    projectList,
                    true
            )
        }

        /**
         * User pictures through bbuser.pictureFile: neither the user nor the file may be deleted,
         * and the file needs a url. There is no list parameter, so every user's picture qualifies
         * regardless of projects.
         */
        private fun getUserFilesToDownloadQuery(): String {
            return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.pictureFile
                    WHERE
                        bbuser.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbfile.url IS NOT NULL
                """
        }

        /**
         * User picture candidates need latestfromserver above zero and the user or the file
         * flagged deleted.
         */
        private fun getUserFilesToDeleteQuery(): String {
            return """
                    SELECT bbfile.* FROM bbuser
                        INNER JOIN bbfile ON bbfile.id = bbuser.pictureFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (bbuser.bbDeleted = 1
                        OR bbfile.bbDeleted = 1)
                """
        }

        /**
         * Dynamic list JSON files through dynamiclist.jsonFile. Neither row may be deleted and the
         * file needs a url; like the user builders, this one ignores the project list.
         */
        private fun getDynamicListFilesToDownloadQuery(): String {
            return """
                    SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size
                    FROM
                        dynamiclist
                        INNER JOIN bbfile ON bbfile.id = dynamiclist.jsonFile
                    WHERE
                        dynamiclist.bbDeleted = 0
                        AND bbfile.bbDeleted = 0
                        AND bbfile.url IS NOT NULL
                """
        }

        /**
         * Dynamic list JSON files to delete need a positive latestfromserver and either row
         * flagged deleted.
         */
        private fun getDynamicListFilesToDeleteQuery(): String {
            return """
                    SELECT bbfile.* FROM dynamiclist
                        INNER JOIN bbfile ON bbfile.id = dynamiclist.jsonFile
                    WHERE
                        bbfile.latestfromserver > 0
                        AND
                        (dynamiclist.bbDeleted = 1
                        OR bbfile.bbDeleted = 1)
                """
        }

        /**
         * Joins twenty-one download SELECTs with UNION. Every branch returns id, extension, url
         * and size in that order, which a compound SELECT needs. UNION also drops duplicate rows,
         * so a file reachable from two sources with identical columns is listed once.
         * projectsNotToSync reaches the seventeen project-scoped branches as an exclusion list;
         * the four user and dynamic list branches ignore it. There is no ORDER BY, so row order is
         * up to the database.
         */
        fun getFilesToDownloadQuery(
            projectsNotToSync: ArrayList<String>?
        ): String {
            // Each ${...} inserts one complete SELECT. A builder that added its own ORDER BY or
            // LIMIT would break the compound statement, because those clauses may only follow the
            // last SELECT of a UNION.
            return """
                ${getUserFilesToDownloadQuery()}
                UNION
                ${getDefaultSignatureFilesToDownloadQuery()}
                UNION
                ${getUserCompanyFilesToDownloadQuery()}
                UNION
                ${getDocumentFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getFileBlocksFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getGroupFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getNoteFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPositionBlockThumbnailFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockDrawnFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockOriginalFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockThumbnailFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockDrawnFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockOriginalFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockThumbnailFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getZoneFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getZoneMidsizeFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getZoneThumbnailFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getZoneOfflineBimFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getProjectFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getSignatureBlockThumbnailFilesToDownloadQuery(projectsNotToSync)}
                UNION
                ${getDynamicListFilesToDownloadQuery()}
            """
        }

        /**
         * Builds the compound deletion query from the same twenty-one sources, each returning
         * bbfile.* so the column lists line up. UNION compares whole rows, so a file flagged
         * through several owners appears once. Here the list works the other way: in the seventeen
         * project-scoped branches a non-empty list keeps only files inside the listed projects,
         * while a null or empty list leaves all candidates.
         */
        fun getFilesToDeleteQuery(projectsNotToSync: ArrayList<String>?): String {
            // Branch order matches the download query. UNION makes the order irrelevant to which
            // rows come back, but keeping both lists aligned makes a missing pair easy to spot.
            return """
                ${getUserFilesToDeleteQuery()}
                UNION
                ${getDefaultSignatureFilesToDeleteQuery()}
                UNION
                ${getUserCompanyFilesToDeleteQuery()}
                UNION
                ${getDocumentFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getFileBlocksFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getGroupFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getNoteFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPositionBlockThumbnailFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockDrawnFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockOriginalFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPlanBlockThumbnailFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockDrawnFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockOriginalFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getPictureBlockThumbnailFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getZoneFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getZoneMidsizeFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getZoneThumbnailFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getZoneOfflineBimFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getProjectFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getSignatureBlockThumbnailFilesToDeleteQuery(projectsNotToSync)}
                UNION
                ${getDynamicListFilesToDeleteQuery()}
            """
        }
    }
}
