package data.mapper;

import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityDatesRemoteData;
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData;
import com.normevio.data.model.remote.supplier.workingZone.WorkingZoneRemoteData;
import com.normevio.domain.model.supplier.unavailability.Unavailability;
import com.normevio.domain.model.supplier.workingZone.WorkingZone;

import io.reactivex.functions.Function;

/**
 * Maps remote supplier data to domain models as an RxJava Function, with mode picking the mapping.
 * The three shared instances cover modes 0, 1 and 2. Modes 0 and 1 both build an Unavailability
 * from the remote dates, so UNAVAILABILITY and UNAVAILABILITY_COPY give equal results. Mode 2
 * builds a WorkingZone.
 */
public final class ModelMapper implements Function {
    public static final ModelMapper UNAVAILABILITY = new ModelMapper(0);

    public static final ModelMapper UNAVAILABILITY_COPY = new ModelMapper(1);

    public static final ModelMapper WORKING_ZONE = new ModelMapper(2);

    public final int mode;

    @Override
    public Object apply(Object remote) {
        switch (mode) {
            case 2: {
                // Copies id, lat, lng, radius, city and department, in that order, into the
                // WorkingZone constructor.
                WorkingZoneRemoteData workingZoneRemoteData = (WorkingZoneRemoteData) remote;
                return new WorkingZone(workingZoneRemoteData.getId(), workingZoneRemoteData.getLat(), workingZoneRemoteData.getLng(), workingZoneRemoteData.getRadius(), workingZoneRemoteData.getCity(), workingZoneRemoteData.getDepartment());
            }
            case 1: {
                // When the remote dates are null, both bounds become null, giving
                // Unavailability(null, null), not an exception.
                UnavailabilityDatesRemoteData datesRemoteData = ((UnavailabilityRemoteData) remote).getDates();
                return new Unavailability(datesRemoteData != null ? datesRemoteData.getBeginDate() : null, datesRemoteData != null ? datesRemoteData.getEndDate() : null);
            }
            case 0:
            // Any mode other than 1 or 2 lands here. For example, new ModelMapper(7) maps
            // unavailabilities just as mode 0 does.
            default: {
                UnavailabilityDatesRemoteData datesRemoteData = ((UnavailabilityRemoteData) remote).getDates();
                return new Unavailability(datesRemoteData != null ? datesRemoteData.getBeginDate() : null, datesRemoteData != null ? datesRemoteData.getEndDate() : null);
            }
        }
    }

    public ModelMapper(int mode) {
        this.mode = mode;
    }
}
