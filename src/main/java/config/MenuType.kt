/*
 * Home menu entries, each pairing a drawable and a string resource shown by ThemeAdapter.
 * Declaration order is the order values() returns, so moving a constant moves it in any list built
 * from it.
 */
package config

import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R

enum class MenuType(val image: Int, val title: Int) {
    KEYBOARD(R.drawable.img_home_keyboard, R.string.menu_keyboard),
    CALL_SCREEN(R.drawable.img_home_call, R.string.menu_call),
    GIFS(R.drawable.img_home_gifs, R.string.menu_gifs),
    STICKERS(R.drawable.img_home_stickers, R.string.menu_stickers),
    VIDEO(R.drawable.img_home_video, R.string.menu_video),
    CHARGING(R.drawable.img_home_charge, R.string.menu_charge),
    WALLPAPER(R.drawable.img_home_wallpapers, R.string.menu_wallpaper),
}
