/*
 * Decodes one scanned row as an EAN or UPC barcode by trying readers chosen from the
 * POSSIBLE_FORMATS hint. The constructor builds that reader list once. decodeRow finds the start
 * guard once, hands it to each reader in turn and returns the first success. An EAN-13 result
 * whose first digit is 0 is reported as UPC-A with that digit dropped, unless the hint leaves out
 * UPC-A. If every reader fails, the shared ConfigError instance is thrown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatUPCEANReader extends OneDReader {
    public final UPCEANReader[] readers;

    public MultiFormatUPCEANReader(Map<DecodeHintType, ?> map) {
        Collection collection;
        if (map == null) {
            collection = null;
        } else {
            collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // EAN-13 and UPC-A are alternatives here: when both are requested, only the EAN-13
            // reader is added, because decodeRow turns a leading-zero EAN-13 result into UPC-A.
            if (collection.contains(BarcodeFormat.EAN_13)) {
                arrayList.add(new EAN13Reader());
            } else if (collection.contains(BarcodeFormat.UPC_A)) {
                arrayList.add(new UPCAReader());
            }
            if (collection.contains(BarcodeFormat.EAN_8)) {
                arrayList.add(new EAN8Reader());
            }
            if (collection.contains(BarcodeFormat.UPC_E)) {
                arrayList.add(new UPCEReader());
            }
        }
        // No hint, or a hint naming none of these formats, falls back to EAN-13, EAN-8 and UPC-E.
        // UPC-A can still come out through the EAN-13 conversion in decodeRow.
        if (arrayList.isEmpty()) {
            arrayList.add(new EAN13Reader());
            arrayList.add(new EAN8Reader());
            arrayList.add(new UPCEReader());
        }
        this.readers = (UPCEANReader[]) arrayList.toArray(new UPCEANReader[arrayList.size()]);
    }

    @Override
    public final BarcodeResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> map) throws ConfigError {
        Collection collection;
        int i;
        // The start guard is found once and passed to every reader, so the row is not searched for
        // it again per format.
        int[] iArrFindStartGuard = UPCEANReader.findStartGuard(row);
        for (UPCEANReader uPCEANReader : this.readers) {
            try {
                BarcodeResult barcodeResultDecodeRow = uPCEANReader.decodeRow(rowNumber, row, iArrFindStartGuard, map);
                boolean z2 = barcodeResultDecodeRow.format == BarcodeFormat.EAN_13 && barcodeResultDecodeRow.text.charAt(0) == '0';
                if (map == null) {
                    collection = null;
                } else {
                    collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
                }
                BarcodeFormat barcodeFormat = BarcodeFormat.UPC_A;
                // i is 1 when there is no format hint or the hint allows UPC-A, so a missing hint
                // permits the conversion.
                if (collection != null && !collection.contains(barcodeFormat)) {
                    i = 0;
                } else {
                    i = 1;
                }
                if (z2 && i != 0) {
                    // Example: EAN-13 text 0012345678905 becomes UPC-A text 012345678905. Raw
                    // bytes and result points are kept, and metadata is copied only when present.
                    BarcodeResult barcodeResult = new BarcodeResult(barcodeResultDecodeRow.text.substring(1), barcodeResultDecodeRow.rawBytes, barcodeResultDecodeRow.resultPoints, barcodeFormat);
                    Map<ResultMetadataType, Object> map2 = barcodeResultDecodeRow.resultMetadata;
                    if (map2 != null) {
                        barcodeResult.resultMetadata = map2;
                    }
                    return barcodeResult;
                }
                return barcodeResultDecodeRow;
            } catch (ReadException e) {
                // try the next reader
            }
        }
        // Reached only after every reader threw ReadException; any other exception leaves the loop
        // at once.
        throw ConfigError.INSTANCE;
    }

    @Override
    public final void reset() {
        for (UPCEANReader uPCEANReader : this.readers) {
            uPCEANReader.getClass();
        }
    }
}
