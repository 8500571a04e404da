package unnamed;

public final class SunriseCalculator {
	public int polarState;
	public long sunrise;
	public static SunriseCalculator instance;
	public long sunset;

	public final void calculate(double latitude, double longitude, long currentTime) {
		// 8.64E7 is milliseconds per day, so the result is fractional days since the reference
		// instant.
		float daysSince2000 = (currentTime - 946728000000L) / 8.64E7f;
		float meanAnomaly = 0.01720197f * daysSince2000 + 6.24006f;
		double anomaly = meanAnomaly;
		double center = Math.sin(anomaly) * 0.03341960161924362d + anomaly;
		center = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326d + center;
		double ydl = Math.sin(3.0f * meanAnomaly) * 5.236000106378924E-6d + center + 1.796593063d + 3.141592653589793d;

		double lonOffset = -longitude / 360.0;
		double round = Math.round(daysSince2000 - 0.0009f - lonOffset) + 0.0009f + lonOffset;
		double transit = Math.sin(anomaly) * 0.0053d + round;
		transit = Math.sin(2.0 * ydl) * -0.0069d + transit;

		double eclipticLong = Math.asin(Math.sin(0.4092797040939331d) * Math.sin(ydl));
		double latRad = 0.01745329238474369d * latitude;
		double num = (Math.sin(-0.10471975803375244d) - (Math.sin(eclipticLong) * Math.sin(latRad)));
		double den = (Math.cos(eclipticLong) * Math.cos(latRad));
		double cosHourAngle = (num / den);

		// A cosine outside (-1, 1) gives no hour angle. Sunrise and sunset are then -1, and only
		// polarState carries meaning.
		if (cosHourAngle >= 1.0) {
			this.polarState = 1;
			this.sunrise = -1;
			this.sunset = -1;

		} else if (cosHourAngle <= -1.0) {
			this.polarState = 0;
			this.sunrise = -1;
			this.sunset = -1;

		} else {

			// The hour angle is a fraction of a day. Example: acos of π/2 gives 0.25, which is six
			// hours on either side of transit.
			double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
			long sunrise = Math.round((transit + hourAngle) * 8.64E7d) + 946728000000L;
			this.sunrise = sunrise;
			long sunset = Math.round((transit - hourAngle) * 8.64E7d) + 946728000000L;
			this.sunset = sunset;
			if (sunset < currentTime && this.sunrise > currentTime) {
				this.polarState = 0;
			} else {
				this.polarState = 1;

			}
		}
	}
}
