/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel. It first reads a header that gives the end of the
 * payload, then reads tagged fields until that end. Each field id picks the reader and the local
 * it fills, and unknown ids are skipped. The collected values go to the AdOverlayInfoParcel
 * constructor in field id order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayInfoParcelCreator implements Parcelable.Creator {

    @Override
	public final Object createFromParcel(Parcel parcel) {
  		// readHeader returns the position where this object's data ends, and the loop reads fields
  		// only up to it.
  		int end = ParcelReader.readHeader(parcel);
  		IntentBundle intentInfo2 = null;
  		IBinder binder3 = null;
  		IBinder binder4 = null;
  		IBinder binder5 = null;
  		IBinder binder6 = null;
  		String string7 = null;
  		// Fields absent from the parcel keep these defaults of null, false, 0 or 0L in the
  		// constructed object.
  		boolean flag8 = false;
  		String string9 = null;
  		IBinder binder10 = null;
  		int int11 = 0;
  		int int12 = 0;
  		String string13 = null;
  		InfoParcel info14 = null;
  		String string16 = null;
  		ConfigParcel config17 = null;
  		IBinder binder18 = null;
  		String string19 = null;
  		String string24 = null;
  		String string25 = null;
  		IBinder binder26 = null;
  		IBinder binder27 = null;
  		IBinder binder28 = null;
  		boolean flag29 = false;
  		long long30 = 0L;

  		while(parcel.dataPosition() < end) {
     		// Each field starts with an int header that both the switch and the typed readers use.
     		int header = parcel.readInt();
         		// The char cast keeps the low 16 bits of the header as the field id; for example,
         		// a header of 0x00040007 selects case 7.
         		switch((char) header) {
      			case 2 :
        			intentInfo2 = (IntentBundle)ParcelReader.readParcelable(parcel, header, IntentBundle.CREATOR);
        			break;
      			case 3 :
        			binder3 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 4 :
        			binder4 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 5 :
        			binder5 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 6 :
        			binder6 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 7 :
        			string7 = ParcelReader.readString(header, parcel);
        			break;
      			case 8 :
        			flag8 = ParcelReader.readBoolean(header, parcel);
        			break;
      			case 9 :
        			string9 = ParcelReader.readString(header, parcel);
        			break;
      			case 10 :
        			binder10 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 11 :
        			int11 = ParcelReader.readInt(header, parcel);
        			break;
      			case 12 :
        			int12 = ParcelReader.readInt(header, parcel);
        			break;
      			case 13 :
        			string13 = ParcelReader.readString(header, parcel);
        			break;
      			case 14 :
        			info14 = (InfoParcel)ParcelReader.readParcelable(parcel, header, InfoParcel.CREATOR);
        			break;
      			case 16 :
        			string16 = ParcelReader.readString(header, parcel);
        			break;
      			case 17 :
        			config17 = (ConfigParcel)ParcelReader.readParcelable(parcel, header, ConfigParcel.CREATOR);
        			break;
      			case 18 :
        			binder18 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 19 :
        			string19 = ParcelReader.readString(header, parcel);
        			break;
      			case 24 :
        			string24 = ParcelReader.readString(header, parcel);
        			break;
      			case 25 :
        			string25 = ParcelReader.readString(header, parcel);
        			break;
      			case 26 :
        			binder26 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 27 :
        			binder27 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 28 :
        			binder28 = ParcelReader.readBinder(header, parcel);
        			break;
      			case 29 :
        			flag29 = ParcelReader.readBoolean(header, parcel);
        			break;
      			case 30 :
        			long30 = ParcelReader.readLong(header, parcel);
        			break;
      			// Ids with no case here, such as 1, 15 and 20 to 23, are skipped so reading stays
      			// aligned with the next field.
      			default :
        			ParcelReader.skip(header, parcel);
      }
   }

   // Checks that reading stopped exactly at the end position taken from the header.
   ParcelReader.ensureAtEnd(end, parcel);
   // Arguments follow ascending field id order, matching the cases above.
   return new AdOverlayInfoParcel(intentInfo2, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, int11, int12, string13, info14, string16, config17, binder18, string19, string24, string25, binder26, binder27, binder28, flag29, long30);
	}
  
  	@Override
   		public final Object[] newArray(int size) {
     		// Sized array for Parcelable array creation; its slots start out null.
     		return new AdOverlayInfoParcel[size];
   	}
}
