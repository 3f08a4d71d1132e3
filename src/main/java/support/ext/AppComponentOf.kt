package support.ext

import android.content.Context
import app.di.findAppComponent
import app.di.members.AppComponent2

/** The component of the application [context] belongs to, or null (see findAppComponent). */
fun appComponentOf(context: Context): AppComponent2? = context.findAppComponent()
