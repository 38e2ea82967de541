package com.dalvero.ui

import android.app.Activity
import android.widget.TableLayout
import android.widget.TableRow

/** These GView objects are added to the TableLayout as a table in which the number of columns is *columnCount*. */

class AndroidTableLayoutContainer (private val activity: Activity, private val layout: TableLayout, private val columnCount: Int) :
	GViewContainer {

	/**
	 * Source of truth for the table; each entry must be a SimpleAndroidGView, as the rebuild casts
	 * it.
	 */
	private val allViews : MutableList<GView> = mutableListOf()
	private val tableRows = mutableListOf<TableRow>()

	/** Adds the specified views to the list of views. */
	override fun addAll(views: List<GView>) {
		allViews.addAll(views)
		// Posted, so the rebuild reads allViews when it runs on the UI thread, not at this call.
		refreshTableLayout()
	}

	/** Removes the specified views from the list of views. */
	override fun removeAll(views: List<GView>) {
		allViews.removeAll(views)
		refreshTableLayout()
	}

	/** Removes all views from the list of views. */
	override fun removeAll() {
		allViews.clear()
		refreshTableLayout()
	}

	/** This method refreshes the TableLayout by adding the views from allViews to it. */
	private fun refreshTableLayout() {
		// IMPORTANTE: TableLayout y sus objetos (TableRow y sus TextViews) sólo pueden ser accedidos
		// desde el hilo principal de la interfaz de usuario (UI thread), dado que no son "thread safe". 
		layout.post {
			System.out.println("AndroidTableLayoutContainer.refreshTableLayout with ${allViews.size} items")

			// Primero se limpia la tabla
			tableRows.forEach { row -> row.removeAllViews() }
			// Rows are emptied first because a view that still has a parent cannot be added to a
			// new row.
			tableRows.clear()
			layout.removeAllViews()

			// Luego, se agrega todos los views como filas de la tabla, usando el campo columnCount que
			// indica el número de columnas de la tabla.
			allViews
				.map {(it as SimpleAndroidGView).view}		// Retrieves all internal view
				.chunked(columnCount)		// Splits the list of views into chunks of size columnCount
				.forEach { rowViews ->	// Creates a new row for each chunk
					val row = TableRow(layout.context)
					// Ajusta los parámetros del row
					row.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT)
					// columnCount must be above zero for chunked; 7 views in 3 columns give rows
					// of 3, 3 and 1.
					tableRows.add(row)
					// Agrega las vistas para cada columna
					rowViews.forEach { view ->
						row.addView(view)
					}
					// Agrega la fila a la tabla con los parámetros adecuados
					layout.addView(
						row,
						TableRow.LayoutParams(0,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f)
					)
				}
		}
	}

	override fun show() {
		TODO("Function 'show' is not implemented")
	}

	override fun hide() {
		TODO("Function 'hide' is not implemented")
	}
}
