/*
 * Adapter for the home menu that fills itself from the MenuType constants when it is built, and
 * shows each entry's drawable and string resource in a row.
 */
package app.config

import app.enums.enumEntries
import config.MenuType
import utils.RowAdapter

class ThemeAdapter(onClick: (MenuType) -> Unit) : RowAdapter<MenuType>(onClick) {
    init {
        setItems(enumEntries(MenuType.values()))
    }

    override fun bind(holder: Holder, item: MenuType) {
        holder.image.setImageResource(item.image)
        holder.title.setText(item.title)
    }
}
