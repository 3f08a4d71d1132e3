package app.cast.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import e3.j.a.z.n.c
import e3.j.a.z.o.f
import e3.v.b.c.l3.p

class ArtworkTarget(artworkSpec: ArtworkSpec,
                    private val handler: p,
                    width: Int,
                    height: Int
) : c<Bitmap>(width, height) {
    override fun b(resource: Bitmap, transition: f<in Bitmap>?) {
        // Hand the loaded bitmap over to the notification manager's handler
        handler.b.f_3.obtainMessage(1, handler.a, -1, resource).sendToTarget()
    }

    override fun i(placeholder: Drawable?) {
    }
}
