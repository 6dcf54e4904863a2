// Stand-in for the Magnet ad SDK (an ad service; not rebuilt): the ids of the views that show a
// native ad's parts.
package com.magnetadservices.sdk;

public class MagnetNativeViewBinder {
    final int[] ids;

    private MagnetNativeViewBinder(int[] ids) {
        this.ids = ids;
    }

    public static class Builder {
        private final int[] ids = new int[6];

        public Builder adIndicativeId(int id) {
            ids[0] = id;
            return this;
        }

        public Builder iconImageId(int id) {
            ids[1] = id;
            return this;
        }

        public Builder titleId(int id) {
            ids[2] = id;
            return this;
        }

        public Builder descriptionId(int id) {
            ids[3] = id;
            return this;
        }

        public Builder imageId(int id) {
            ids[4] = id;
            return this;
        }

        public Builder callToActionId(int id) {
            ids[5] = id;
            return this;
        }

        public MagnetNativeViewBinder build() throws BadImplementationException {
            for (int id : ids) {
                if (id != 0)
                    return new MagnetNativeViewBinder(ids.clone());
            }
            throw new BadImplementationException("No view id was given to the binder");
        }
    }
}
