package unnamed

/** The avatar picker's model is the image picker's own (picked and cropped image, pending intent). */
typealias AvatarPickerViewModel = ImagePickerModel
