/*
 * Builds loaders that read commerce rows through the commerce provider URI using raw SQL, either
 * every row or only rows whose name matches a keyword. Column names come from the CommerceDao
 * properties. Both queries select the same six columns in the same order, so cursor readers handle
 * either result the same way.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import androidx.loader.content.Loader
import com.syralia.cca.comp.database.dao.CommerceDao

object CommerceCursorLoaders {
    private val commerceUri = DatabaseProviders.CommerceProvider.COMMERCE_URI

    private const val commerceTable = "COMMERCE"

    val commerceIdColumn: String = CommerceDao.Properties.Id.columnName
    val commerceLogoColumn: String = CommerceDao.Properties.Logo.columnName
    val commerceNameColumn: String = CommerceDao.Properties.Name.columnName
    val commerceIsManagerColumn: String = CommerceDao.Properties.IsManager.columnName
    val commerceMemberCountColumn: String = CommerceDao.Properties.MemberCount.columnName
    val commerceSortKeyColumn: String = CommerceDao.Properties.SortKey.columnName

    /**
     * 按排序字段排序，'#' 排在最后
     */
    private val commerceSortKeyOrderExpression = "case when $commerceSortKeyColumn ='#' then '~' else $commerceSortKeyColumn end"

    /**
     * trimMargin("#") strips each line up to and including '#' and drops the blank first and last
     * lines. Removing newlines then joins the clauses into one statement, for example "...SORT_KEY
     * from COMMERCE order by case ...".
     */
    fun loadAllCommerces(context: Context): Loader<Cursor> =
        CursorLoader(
            context,
            commerceUri,
            """
            #select $commerceIdColumn, $commerceLogoColumn, $commerceNameColumn, $commerceIsManagerColumn, $commerceMemberCountColumn, $commerceSortKeyColumn
            # from $commerceTable
            # order by $commerceSortKeyOrderExpression
            """.trimMargin("#").replace("\n", "")
        )

    /**
     * Single quotes in keywords are doubled, so O'Neil becomes 'O''Neil'. Wrapping the keyword in
     * .* matches names that contain it anywhere, and an empty keyword matches every name.
     */
    fun searchCommerces(context: Context, keywords: String): Loader<Cursor> =
        CursorLoader(
            context,
            commerceUri,
            """
            #select $commerceIdColumn, $commerceLogoColumn, $commerceNameColumn, $commerceIsManagerColumn, $commerceMemberCountColumn, $commerceSortKeyColumn
            # from $commerceTable
            # where $commerceNameColumn regexp '.*${keywords.replace("'", "''")}.*'
            # order by $commerceSortKeyOrderExpression
            """.trimMargin("#").replace("\n", "")
        )
}
