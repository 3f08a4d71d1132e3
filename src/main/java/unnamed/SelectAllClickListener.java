/*
 * Handles the picker bottom sheet's buttons, with kind choosing the body. Kind 0 collects the
 * selected items. Kind 1 clears every item's selected flag and then refreshes the list and the
 * count. Kind 2 sets dismissResult to true and dismisses the sheet.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.main.picker.dialog.PickerItem;
import app.view.main.picker.dialog.PickerSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class SelectAllClickListener implements View.OnClickListener {
   // Selects which of the merged click bodies runs.
   public final int kind;
   public final Object sheet;

   public SelectAllClickListener(int kind, Object sheet) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            if(kind != 2) {
               // Any kind outside 0–2 throws NullPointerException.
               throw null;
            }

            PickerSheet picker = (PickerSheet)this.sheet;
            // The result is set before dismissSafely is called.
            picker.dismissResult.setValue(Boolean.TRUE);
            picker.dismissSafely();
         } else {
            PickerSheet picker = (PickerSheet)this.sheet;
            BaseQuickAdapter adapter = picker.adapter;
            int itemCount = adapter.getItemCount();

            // The count is read once before the loop. Positions where getItemOrNull returns null
            // are skipped.
            for(int i = 0; i < itemCount; ++i) {
               BaseQuickAdapter current = picker.adapter;
               PickerItem item = (PickerItem)current.getItemOrNull(i);
               if(item != null) {
                  item.selected = false;
               }
            }

            RecyclerView.Adapter recyclerAdapter = picker.adapter;
            // The list is rebound once, after all flags are cleared, and then the selected count
            // is refreshed to match.
            recyclerAdapter.notifyDataSetChanged();
            picker.updateSelectedCount();
         }
      } else {
         PickerSheet.collectSelected((PickerSheet)this.sheet);
      }

   }
}
